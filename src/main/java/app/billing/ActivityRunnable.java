/*
 * Runs one of three UI-thread actions on the main activity, chosen by kind. Kind 0 replaces the
 * watch link: it builds a Wear OS bridge when a node was found and a Wear Engine bridge otherwise,
 * then opens the watch app and registers the activity as listener and data sink. Kind 1 shows a
 * snackbar when that connection is not connected, so kind 0 must have run first. Any other kind
 * hides the progress layout.
 */
package app.billing;

import android.view.View;

import java.util.ArrayList;

import app.dialog.DialogUtil;
import app.wear.WatchConnection;
import app.wear.WearEngineBridge;
import app.wear.WearOsBridge;

import pl.velleto.photex.MainActivity;
import pl.velleto.photex.R;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ActivityRunnable(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                // The old connection is closed first so it does not stay open after the field is
                // overwritten.
                if (mainActivity.watchConnection != null) {
                    mainActivity.watchConnection.closeWearApp();
                }

                WatchConnection connection;
                if (mainActivity.wearNode != null) {
                    connection = new WearOsBridge(mainActivity.context, mainActivity.wearNode);
                } else {
                    connection = new WearEngineBridge(mainActivity.context);
                }
                mainActivity.watchConnection = connection;

                mainActivity.watchConnection.openWearApp();
                ArrayList listeners = mainActivity.watchConnection.listeners;
                // The contains check keeps repeated reconnects from registering the activity
                // twice, which would deliver each event twice.
                if (!listeners.contains(mainActivity)) {
                    listeners.add(mainActivity);
                }

                mainActivity.watchConnection.dataSink = mainActivity;
                return;
            case 1:
                if (!mainActivity.watchConnection.connected) {
                    // The product name fills the format placeholder of the string resource.
                    String str = String.format(mainActivity.getString(R.string.watch_not_found_or_app_not_installed), "Photex");
                    DialogUtil.showSnackbar(mainActivity.binding.rootView, str);
                    return;
                }
                return;
            default:
                mainActivity.binding.progressLayout.setVisibility(View.GONE);
                return;
        }
    }
}
