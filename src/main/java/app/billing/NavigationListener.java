package app.billing;

import android.os.Bundle;

import app.navigation.Destination;
import app.navigation.DestinationListener;
import app.navigation.NavigationController;

import pl.velleto.photex.MainActivity;
import pl.velleto.photex.R;

public final class NavigationListener implements DestinationListener {
    public final MainActivity activity;

    public NavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavigationController controller, Destination destination, Bundle bundle) {
        MainActivity activity = this.activity;
        activity.navigationHelper.reset();
        if (destination.id == R.id.navigation_folders) {
            activity.navigationHelper.setEnabled(true);
            activity.navigationHelper.refresh();
        }
    }
}
