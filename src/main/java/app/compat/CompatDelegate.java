/*
 * Holds the mutable fields of a compat window, while subclasses supply the window callback, panel
 * lookup and closing, key handling and the hook run after an action mode ends. Its single
 * action-mode fields describe one running mode at a time: its view, an optional popup with the
 * runnable that shows it, the fade and the listener to notify.
 */
package app.compat;

import android.content.Context;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The state of an activity's or dialog's compat window that the menu, action-mode and frame
 * helpers of this package read and update. Nothing in the app creates one.
 */
public abstract class CompatDelegate {
    public Context context;
    public Window window;
    public ViewGroup subDecor;

    public ActionBarContextView actionModeView;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    // The running fade of actionModeView; null when no fade runs.
    public ViewPropertyAnimatorCompat fadeAnim;
    public AppCompatCallback actionModeListener;
    public ActionMode actionMode;

    /**
     * Each entry pairs a window feature id with its menu.
     */
    public PanelState[] panels;
    public boolean hasActionBar;
    public boolean destroyed;

    public abstract Window.Callback getWindowCallback();

    public abstract void callOnPanelClosed(int featureId, PanelState panel, Menu menu);

    public abstract void closePanel(PanelState panel, boolean doCallback);

    public abstract PanelState getPanel(int featureId);

    public abstract boolean handleKeyEvent(KeyEvent event);

    public abstract void afterActionModeDestroyed();
}
