/*
 * Forwards every action mode callback to a wrapped callback while keeping the owning
 * CompatDelegate's action mode state in step. Creation and item clicks pass straight through, and
 * prepare asks the sub-decor to re-apply insets before delegating. Destroy first lets the wrapped
 * callback run. It then cancels the pending popup show, fades the mode view out, tells the
 * delegate's listener the mode has finished, clears the delegate's actionMode and requests insets
 * again. An AnimationEndListener of type 2 completes the teardown once the fade ends.
 */
package app.compat;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.view.ActionMode;

import android.view.MenuItem;
import android.view.ViewGroup;

import android.view.Menu;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;


public final class ActionModeCallbackWrapper implements ActionMode.Callback
{
    public final ActionMode.Callback wrapped;
    public final CompatDelegate owner;

    public ActionModeCallbackWrapper(final CompatDelegate owner, final ActionMode.Callback wrapped) {
        this.owner = owner;
        this.wrapped = wrapped;
    }

    @Override
    public final boolean onActionItemClicked(final ActionMode mode, final MenuItem menuItem) {
        return this.wrapped.onActionItemClicked(mode, menuItem);
    }

    @Override
    public final boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        return this.wrapped.onCreateActionMode(mode, menu);
    }

    @Override
    public final void onDestroyActionMode(final ActionMode mode) {
        this.wrapped.onDestroyActionMode(mode);
        final CompatDelegate owner = this.owner;
        // Removing the posted show runnable keeps a popup from appearing after the mode has
        // already ended.
        if (owner.actionModePopup != null) {
            owner.window.getDecorView().removeCallbacks(owner.showActionModePopup);
        }
        if (owner.actionModeView != null) {
            final ViewPropertyAnimatorCompat previousAnim = owner.fadeAnim;
            // Any fade still running is cancelled, so only one animation drives the view and
            // fadeAnim at a time.
            if (previousAnim != null) {
                previousAnim.cancel();
            }
            // Fade the action mode view out before hiding it
            final ViewPropertyAnimatorCompat fadeOut = ViewCompat.animate(owner.actionModeView);
            fadeOut.alpha(0.0f);
            owner.fadeAnim = fadeOut;
            // Type 2 has no case of its own in AnimationEndListener, so its default branch hides
            // the view and kills the mode when the fade ends.
            fadeOut.setListener(new AnimationEndListener(this, 2));
        }
        final AppCompatCallback listener = owner.actionModeListener;
        if (listener != null) {
            listener.onSupportActionModeFinished(owner.actionMode);
        }
        // Cleared only after the listener call, so the listener still receives the finishing mode
        // rather than null.
        owner.actionMode = null;
        final ViewGroup subDecor = owner.subDecor;
        ViewCompat.requestApplyInsets(subDecor);
        owner.afterActionModeDestroyed();
    }

    @Override
    public final boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        // Insets are requested before the wrapped callback prepares the menu, on every prepare and
        // not only the first.
        final ViewGroup subDecor = this.owner.subDecor;
        ViewCompat.requestApplyInsets(subDecor);
        return this.wrapped.onPrepareActionMode(mode, menu);
    }
}
