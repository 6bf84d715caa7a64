/*
 * Keeps the action bar in step with navigation. Every destination change enables the home icon,
 * and reaching the folders destination also enables the up arrow and the home button. Other
 * destinations don't switch those two off, so they keep their last setting.
 */
package app.billing;

import android.os.Bundle;

import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

import pl.velleto.photex.MainActivity;
import pl.velleto.photex.R;

public final class NavigationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public NavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        MainActivity activity = this.activity;
        activity.actionBar.setDisplayShowHomeEnabled(true);
        if (destination.getId() == R.id.navigation_folders) {
            activity.actionBar.setDisplayHomeAsUpEnabled(true);
            activity.actionBar.setHomeButtonEnabled(true);
        }
    }
}
