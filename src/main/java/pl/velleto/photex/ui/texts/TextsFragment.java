/*
 * Builds the text-entry screen: it inflates the layout, registers a local broadcast receiver for
 * "ACTION_NOTIFICATION", attaches listener objects that get this fragment to the input field and
 * three buttons, then draws the counter and the send area. updateTextCounter and
 * updateSendVisibility both read the shared WatchConnection.session at call time, so they show the
 * session's state at that moment. The binding exists only from onCreateView to onDestroyView, and
 * both update methods use it, so they must be called inside that window.
 */
package pl.velleto.photex.ui.texts;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import pl.velleto.photex.models.Device;

import databinding.TextsBinding;

import base.BaseFragment;
import app.settings.MessageViewModel;

import app.compat.ActionReceiver;
import androidx.lifecycle.ViewModelProvider;

import app.texts.listeners.TextChangeWatcher;
import app.texts.listeners.NoOpEditorActionListener;
import app.texts.listeners.FocusChangeListener;
import app.texts.listeners.TextActionTask;

import app.wear.WatchConnection;
import app.wear.WatchSession;

import java.util.Locale;

import pl.velleto.photex.App;
import pl.velleto.photex.R;

public class TextsFragment extends BaseFragment {

    public static final int initialState = 0;

    public final ActionReceiver receiver = new ActionReceiver(this, 7);
    public TextsBinding binding;
    public MessageViewModel viewModel;

    public boolean sendVisible;

    public final void updateTextCounter() {
        WatchSession session = WatchConnection.session;

        // never below 250 characters; the free version is held at exactly 250
        int length = Math.max(250, App.isFree() ? 250 : session.counters.text_length);
        // A new filter array replaces any filters already on the field. For example, a paid
        // session with text_length 400 gets a limit of 400, and one with text_length 100 gets 250.
        binding.userInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(length) });

        // A null Editable counts as zero characters.
        int current = binding.userInput.getText() != null
                ? binding.userInput.getText().toString().length()
                : 0;

        // With 12 characters, a free build shows "12 / 250 (FREE)". A paid build with a limit of
        // 400 shows "12 / 400 " with a trailing space.
        binding.txTextCounter.setText(
                String.format(
                        Locale.getDefault(),
                        "%d / %d %s",
                        current,
                        length,
                        App.isFree() ? "(FREE)" : ""
                )
        );
        binding.txNotConnectedWarning.setVisibility(session.connected ? View.GONE : View.VISIBLE);

        // The title limit of 32 is set again on every call, whatever the session holds.
        binding.titleInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(32) });
    }

    /**
     * The flag is stored even when no view changes. Views change only for a connected session
     * whose platform passes Device.isFullPlatform; otherwise they keep their current visibility.
     */
    public final void updateSendVisibility(boolean visibility) {
        this.sendVisible = visibility;

        WatchSession session = WatchConnection.session;
        if (session.connected && Device.isFullPlatform(session.device.s)) {
            binding.btnPlus.setVisibility(View.VISIBLE);

            binding.titleTopLayout.setVisibility(
                    visibility ? View.VISIBLE : View.GONE
            );
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TextsBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_NOTIFICATION");
        // This registration is paired with unregisterReceiver in onDestroyView.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        // The provider is scoped to the activity, so any fragment in the same activity that asks
        // for MessageViewModel gets the same instance.
        viewModel = new ViewModelProvider(requireActivity()).get(MessageViewModel.class);

        binding.userInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        binding.userInput.addTextChangedListener(new TextChangeWatcher(this));
        binding.userInput.setOnEditorActionListener(new NoOpEditorActionListener());
        binding.userInput.setOnFocusChangeListener(new FocusChangeListener(this));

        // All three buttons share the TextActionTask class, and its second argument tells the
        // instances apart.
        binding.btSendText.setOnClickListener(new TextActionTask(this, 0));
        binding.txClear.setOnClickListener(new TextActionTask(this, 1));
        binding.btnPlus.setOnClickListener(new TextActionTask(this, 2));

        updateTextCounter();
        // Starts with the send flag cleared. The title area is hidden only when the session is
        // connected on a full platform.
        updateSendVisibility(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        // After this, any call to updateTextCounter or updateSendVisibility would dereference a
        // null binding.
        binding = null;
    }
}
