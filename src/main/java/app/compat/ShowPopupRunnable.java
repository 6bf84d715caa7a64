/*
 * Subclasses implement run; the delegate, fixed at construction, gives them the popup and window
 * state.
 */
package app.compat;

/**
 * Shows the action-mode popup of its delegate. Nothing in the app creates one.
 */
public abstract class ShowPopupRunnable implements Runnable {
    public final CompatDelegate delegate;

    public ShowPopupRunnable(CompatDelegate delegate) {
        this.delegate = delegate;
    }
}
