/*
 * A mutable holder whose fields stay 0 and null until the delegate fills them.
 */
package app.compat;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One panel of a CompatDelegate: the window feature it stands for and the menu it shows.
 */
public final class PanelState {
    public int featureId;
    public MenuBuilder menu;
}
