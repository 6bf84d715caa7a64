/*
 * Mutable pair with no constructor: both fields start null and must be assigned before
 * ClickDispatcher uses them.
 */
package navigation;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * A navigation bar's menu and the presenter that shows it; ClickDispatcher runs an item's action
 * through them.
 */
public class NavigationMenuView {
    public MenuBuilder menu;
    public MenuPresenter presenter;
}
