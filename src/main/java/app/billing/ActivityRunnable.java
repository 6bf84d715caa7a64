package app.billing;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

import app.dialog.DialogUtil;
import app.wear.WatchConnection;
import app.wear.WearEngineBridge;
import app.wear.WearOsBridge;

import pl.velleto.photex.MainActivity;
import pl.velleto.photex.R;
import android.view.View;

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
                if (!listeners.contains(mainActivity)) {
                    listeners.add(mainActivity);
                }

                mainActivity.watchConnection.dataSink = mainActivity;
                return;
            case 1:
                if (!mainActivity.watchConnection.connected) {
                    Object coord = (CoordinatorLayout) mainActivity.binding.rootView;
                    Object result = mainActivity.getString(R.string.watch_not_found_or_app_not_installed);
                    String str = String.format(((String) result), "Photex");
                    DialogUtil.showSnackbar(((CoordinatorLayout) coord), str);
                    return;
                }
                return;
            default:
                mainActivity.binding.progressLayout.setVisibility(View.GONE);
                return;
        }
    }
}
