/*
 * Shows whether a watch is connected and, when it is, the current photo and text sort settings,
 * with buttons that hand settings updates and deletions to listener objects. onViewCreated copies
 * WatchConnection.session into watchSession, registers a local receiver for "ACTION_PERMISSIONS"
 * and "ACTION_NOTIFICATION", wires the buttons, sets the tip text and calls refreshViews.
 * refreshViews reads the watchSession field rather than WatchConnection.session, so it draws
 * whatever object that field holds. The binding is valid only from onCreateView to onDestroyView.
 */
package pl.velleto.photex.ui.watch;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import databinding.WatchBinding;

import base.BaseFragment;
import app.settings.MessageViewModel;

import app.compat.ActionReceiver;
import androidx.lifecycle.ViewModelProvider;

import app.wear.WatchConnection;
import app.wear.WatchSession;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import watchlisteners.WatchSettingsClickListener;
import watchlisteners.WatchActionClickListener;

import pl.velleto.photex.App;
import pl.velleto.photex.R;
import pl.velleto.photex.wearable.models.WatchAppSettingsBucket;

/**
 * Watch status and settings screen. Everything it displays is read from the WatchSession held in
 * watchSession.
 */
public class WatchHMOSFragment extends BaseFragment {

    public static final int initialState = 0;

    public final ActionReceiver receiver = new ActionReceiver(this, 8);
    public WatchBinding binding;
    public MessageViewModel viewModel;

    /**
     * Requires watchSession and binding to be set, as onViewCreated does before its first call.
     */
    public final void refreshViews() {
        // The connected-only layout holds the sort groups, so they are updated only while it is
        // visible.
        if (watchSession.connected) {
            binding.watchLayoutForConnectedState.setVisibility(View.VISIBLE);

            // Only sort_photos values 1 and 3 map to a radio button. Any other value leaves the
            // group's current selection unchanged.
            if (watchSession.settings.getSort_photos() == 1) {
                binding.rgSortings.check(R.id.rbSortCreationDatePh);
            } else if (watchSession.settings.getSort_photos() == 3) {
                binding.rgSortings.check(R.id.rbSortLastUsedPh);
            }

            // Only sort_texts values 0 and 1 map to a radio button. Other values keep the previous
            // check.
            if (watchSession.settings.getSort_texts() == 0) {
                binding.rgSortingsTX.check(R.id.rbSortAZTX);
            } else if (watchSession.settings.getSort_texts() == 1) {
                binding.rgSortingsTX.check(R.id.rbSortCreationDateTX);
            }
        } else {
            binding.watchLayoutForConnectedState.setVisibility(View.GONE);
        }

        // connected takes precedence here. A connected session shows "connected" even with
        // hasError set, while the hasError branch below still runs regardless of connected.
        binding.txWatchConnectionState.setText(watchSession.connected ? getString(R.string.connected) : (watchSession.hasError ? getString(R.string.watch_detected) : getString(R.string.watch_not_found)));

        // With an error, txWatchName shows status, or watch_not_found when it is null, and
        // txBTAdvice is hidden. Without one, the reverse applies.
        if (watchSession.hasError) {

            binding.txBTAdvice.setVisibility(View.GONE);

            binding.txWatchName.setVisibility(View.VISIBLE);
            binding.txWatchName.setText((watchSession.status == null ? App.instance.getApplicationContext().getString(R.string.watch_not_found) : watchSession.status));
        } else {
            binding.txWatchName.setVisibility(View.GONE);

            binding.txBTAdvice.setVisibility(View.VISIBLE);
        }
    }

    public WatchSession watchSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // From API 33 the class-typed getParcelable overload is used, and older releases fall
            // back to the untyped call.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                WatchAppSettingsBucket settingsBucket = getArguments().getParcelable("key_data", WatchAppSettingsBucket.class);
            } else {
                WatchAppSettingsBucket settingsBucket = getArguments().getParcelable("key_data");
            }

            // The arguments read in this block go into locals only and never reach a field.
            String name = getArguments().getString("key_name");

            boolean installed = getArguments().getBoolean("key_state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WatchBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(MessageViewModel.class);

        // This must be assigned before the refreshViews call below, which reads watchSession.
        watchSession = WatchConnection.session;

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PERMISSIONS");
        filter.addAction("ACTION_NOTIFICATION");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        // The second constructor argument tells the two settings listeners apart, and the same
        // holds for the two delete listeners below.
        binding.btUpdateWatchSettings.setOnClickListener(new WatchSettingsClickListener(this, 0));
        binding.btUpdateWatchSettingsTX.setOnClickListener(new WatchSettingsClickListener(this, 1));
        binding.btnDeleteAllPHOTOS.setOnClickListener(new WatchActionClickListener(this, 0));
        binding.btnDeleteAllTX.setOnClickListener(new WatchActionClickListener(this, 1));

        // watchSession.wearOs picks the view_wearoswatch_info string, otherwise view_hmoswatch_info;
        // "Photex" fills the format placeholder.
        binding.txTextTip.setText(
                String.format(watchSession.wearOs ? getString(R.string.view_wearoswatch_info) : getString(R.string.view_hmoswatch_info), "Photex")
        );
        // Runs after watchSession is set and the listeners are attached, so the first draw
        // reflects the session copied above.
        refreshViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so no broadcast reaches this fragment
        // after its view is gone.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        // Any later refreshViews call would fail on the null binding.
        binding = null;
    }
}
