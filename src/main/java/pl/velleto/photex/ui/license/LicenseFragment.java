/*
 * Shows the license buttons and purchase details, and requests those details each time it becomes
 * visible. onResume sends "ACTION_PURCHASE_GET" on App.broadcastManager. Replies with action
 * "ACTION_PURCHASE_DATA" reach the receiver registered in onViewCreated, which hands them to a new
 * ActionReceiver built with this fragment and code 6. Each clickable view gets its own handler
 * object and integer code, and the update and copy-order-id buttons start hidden.
 */
package pl.velleto.photex.ui.license;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import base.BaseFragment;
import purchase.PurchaseInfo;
import databinding.LicenseBinding;
import app.billing.ActionClickListener;
import app.compat.ActionReceiver;
import license.ClickHandler;

import pl.velleto.photex.App;
import pl.velleto.photex.R;

/**
 * Shows license actions and purchase details; the details arrive as "ACTION_PURCHASE_DATA"
 * broadcasts on App.broadcastManager.
 */
public class LicenseFragment extends BaseFragment {
    public static final int DEFAULT_COUNT = 0;

    public LicenseBinding binding;
    public PurchaseInfo purchaseInfo;
    /**
     * Passes only "ACTION_PURCHASE_DATA" intents on, building a fresh ActionReceiver for each
     * broadcast, not one shared instance.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent arg) {
            String action = arg.getAction();
            if (action.equals("ACTION_PURCHASE_DATA")) {
                new ActionReceiver(LicenseFragment.this, 6).onReceive(ctx, arg);
            }
        }
    };

    public LicenseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_license, container, false);
        binding = LicenseBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        App.broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same handler classes are reused for several views; only the integer code passed with
        // this fragment differs per view.
        binding.btnBuyLicense.setOnClickListener(new ClickHandler(LicenseFragment.this, 0));
        binding.btnUpdateOnWatch.setOnClickListener(new ClickHandler(LicenseFragment.this, 1));
        // Hidden as soon as the view is built; nothing in this class makes it visible again.
        binding.btnUpdateOnWatch.setVisibility(View.GONE);
        binding.txLicenseInfo.setOnClickListener(new ClickHandler(LicenseFragment.this, 2));
        binding.btnCopyOrderid.setOnClickListener(new ActionClickListener(LicenseFragment.this, 1));
        binding.btnCopyOrderid.setVisibility(View.GONE);
        IntentFilter roomFilter = new IntentFilter("ACTION_PURCHASE_DATA");
        // Local to the app, so only broadcasts from inside the app reach it. It is unregistered in
        // onDestroyView on the same App.broadcastManager context.
        App.broadcastManager.registerReceiver(receiver, roomFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, after onViewCreated has already registered the receiver, so the
        // "ACTION_PURCHASE_DATA" reply has a listener to reach.
        App.broadcastManager.sendBroadcast(new Intent("ACTION_PURCHASE_GET"));
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
