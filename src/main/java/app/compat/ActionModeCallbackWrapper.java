package app.compat;

import actionmode.ActionModeCallback;
import actionmode.ActionModeHandle;

import android.view.MenuItem;
import android.view.ViewGroup;

import bridge.CallbackBridge;

import coreview.InsetsHelper;
import coreview.PropertyAnimator;
import coreview.ViewHelper;

import java.util.WeakHashMap;

import menus.AppMenu;

/**
 * Forwards every call to the wrapped callback and keeps the owner's action-mode UI in step.
 */
public final class ActionModeCallbackWrapper implements ActionModeCallback
{
    public final ActionModeCallback wrapped;
    public final CompatDelegate owner;

    public ActionModeCallbackWrapper(final CompatDelegate owner, final CallbackBridge wrapped) {
        this.owner = owner;
        this.wrapped = wrapped;
    }

    @Override
    public final boolean onActionItemClicked(final ActionModeHandle mode, final MenuItem menuItem) {
        return this.wrapped.onActionItemClicked(mode, menuItem);
    }

    @Override
    public final boolean onCreateActionMode(final ActionModeHandle mode, final AppMenu menu) {
        return this.wrapped.onCreateActionMode(mode, menu);
    }

    @Override
    public final void onDestroyActionMode(final ActionModeHandle mode) {
        this.wrapped.onDestroyActionMode(mode);
        final CompatDelegate owner = this.owner;
        if (owner.actionModePopup != null) {
            // Removes a pending show-popup callback so a popup does not appear after the mode has
            // ended.
            owner.window.getDecorView().removeCallbacks(owner.showActionModePopup);
        }
        if (owner.actionModeView != null) {
            final PropertyAnimator previousAnim = owner.fadeAnim;
            if (previousAnim != null) {
                // Cancels a running fade so two animations don't both drive alpha.
                previousAnim.cancel();
            }
            // Fade the action mode view out before hiding it
            final PropertyAnimator fadeOut = ViewHelper.animate(owner.actionModeView);
            fadeOut.alpha(0.0f);
            owner.fadeAnim = fadeOut;
            // Type 2 reaches the default branch of AnimationEndListener, which hides the view and
            // clears fadeAnim.
            fadeOut.setListener(new AnimationEndListener(this, 2));
        }
        final ActionModeListener listener = owner.actionModeListener;
        if (listener != null) {
            listener.onActionModeFinished();
        }
        // Cleared only after the listener has been told the mode finished.
        owner.actionMode = null;
        final ViewGroup subDecor = owner.subDecor;
        final WeakHashMap animators = ViewHelper.animatorMap;
        InsetsHelper.requestApplyInsets(subDecor);
        owner.afterActionModeDestroyed();
    }

    @Override
    public final boolean onPrepareActionMode(final ActionModeHandle mode, final AppMenu menu) {
        final ViewGroup subDecor = this.owner.subDecor;
        final WeakHashMap animators = ViewHelper.animatorMap;
        // Insets are requested before the wrapped callback prepares the menu.
        InsetsHelper.requestApplyInsets(subDecor);
        return this.wrapped.onPrepareActionMode(mode, menu);
    }
}
