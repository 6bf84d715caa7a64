/*
 * Relays menu presenter events back to a CompatDelegate. Closing a menu finds the delegate's panel
 * whose menu is the closed menu's root. It then either reports the panel closed and force-closes
 * it, for a sub-menu, or closes it with the caller's flag. Opening a root menu notifies the window
 * callback for the support action bar. That call is skipped when the delegate has no action bar or
 * no callback, or has been destroyed.
 */
package app.compat;

import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;

import androidx.appcompat.view.menu.MenuPresenter;

public final class MenuPresenterCallback implements MenuPresenter.Callback
{
    public final CompatDelegate appCompatDelegate;

    public MenuPresenterCallback(final CompatDelegate appCompatDelegate) {
        this.appCompatDelegate = appCompatDelegate;
    }

    @Override
    public final void onCloseMenu(final MenuBuilder menu, final boolean allMenusAreClosing) {
        final MenuBuilder rootMenu = menu.getRootMenu();
        // A sub-menu has a different root, and the panel search matches on the root menu.
        final boolean isSubMenu = rootMenu != menu;
        MenuBuilder target = menu;
        if (isSubMenu) {
            target = rootMenu;
        }
        final CompatDelegate appCompatDelegate = this.appCompatDelegate;
        final PanelState[] panels = appCompatDelegate.panels;
        int length;
        // A null panels array is treated as empty, which leaves panel null so nothing is closed.
        if (panels != null) {
            length = panels.length;
        }
        else {
            length = 0;
        }
        int i = 0;
        PanelState panel;
        // Find the panel that owns the closed menu
        while (true) {
            panel = null;
            if (i < length) {
                final PanelState candidate = panels[i];
                if (candidate != null && candidate.menu == target) {
                    panel = candidate;
                    break;
                }
                ++i;
            }
            else {
                break;
            }
        }
        if (panel != null) {
            if (isSubMenu) {
                appCompatDelegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
                // For a sub-menu the close is forced with true, whatever allMenusAreClosing says.
                appCompatDelegate.closePanel(panel, true);
            }
            else {
                appCompatDelegate.closePanel(panel, allMenusAreClosing);
            }
        }
    }
    
    @Override
    public final boolean onOpenSubMenu(final MenuBuilder menu) {
        if (menu == menu.getRootMenu()) {
            final CompatDelegate appCompatDelegate = this.appCompatDelegate;
            if (appCompatDelegate.hasActionBar) {
                final Window.Callback callback = appCompatDelegate.getWindowCallback();
                if (callback != null && !appCompatDelegate.destroyed) {
                    callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
                }
            }
        }
        // Returns true in every case, including for sub-menus, which trigger no callback.
        return true;
    }
}
