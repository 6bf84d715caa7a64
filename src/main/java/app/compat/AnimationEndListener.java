/*
 * Reacts to the start and end of action mode view animations, casting the target according to
 * type. Type 0 expects a ShowPopupRunnable and type 1 a CompatDelegate. Any other type expects an
 * ActionModeCallbackWrapper, and a target of the wrong class throws ClassCastException. The two
 * show types make the view visible at start and, at the end, fix alpha at full and clear the
 * delegate's fadeAnim. The default type finishes a fade-out by hiding the view, dismissing the
 * popup or refreshing the parent's insets, killing the mode and clearing fadeAnim.
 */
package app.compat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.WeakHashMap;

public final class AnimationEndListener extends ViewPropertyAnimatorListenerAdapter
{
    public final Object target;
    public final int type;

    public AnimationEndListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(final View v) {
        switch (type) {
            // The view becomes GONE only once the fade reaches its end, so it stays visible while
            // its alpha falls.
            default: {
                ((ActionModeCallbackWrapper)this.target).owner.actionModeView.setVisibility(View.GONE);
                final CompatDelegate delegate = ((ActionModeCallbackWrapper)this.target).owner;
                final PopupWindow popup = delegate.actionModePopup;
                // A popup is dismissed. Otherwise an inline view asks its parent to re-apply
                // insets after turning GONE.
                if (popup != null) {
                    popup.dismiss();
                }
                else if (delegate.actionModeView.getParent() instanceof View) {
                    final View parent = (View)delegate.actionModeView.getParent();
                    ViewCompat.requestApplyInsets(parent);
                }
                delegate.actionModeView.killMode();
                final CompatDelegate owner = ((ActionModeCallbackWrapper)this.target).owner;
                // fadeAnim must still be set when the fade ends, since it is dereferenced here
                // before being cleared to mark that no fade is running.
                owner.fadeAnim.setListener(null);
                owner.fadeAnim = null;
                final ViewGroup subDecor = owner.subDecor;
                ViewCompat.requestApplyInsets(subDecor);
                break;
            }
            case 1: {
                final CompatDelegate delegate = (CompatDelegate)this.target;
                // Alpha is set to 1 on end so the view finishes fully opaque, whatever value the
                // animation last reached.
                delegate.actionModeView.setAlpha(1.0f);
                delegate.fadeAnim.setListener(null);
                delegate.fadeAnim = null;
                break;
            }
            case 0: {
                final CompatDelegate shown = ((ShowPopupRunnable)this.target).delegate;
                shown.actionModeView.setAlpha(1.0f);
                final CompatDelegate animated = ((ShowPopupRunnable)this.target).delegate;
                animated.fadeAnim.setListener(null);
                animated.fadeAnim = null;
                break;
            }
        }
    }

    /**
     * There is no default branch here, so the fade-out type does nothing when its animation
     * starts.
     */
    @Override
    public final void onAnimationStart(final View v) {
        switch (type) {
            case 1: {
                final CompatDelegate delegate = (CompatDelegate)this.target;
                delegate.actionModeView.setVisibility(View.VISIBLE);
                if (delegate.actionModeView.getParent() instanceof View) {
                    final View view = (View)delegate.actionModeView.getParent();
                    ViewCompat.requestApplyInsets(view);
                }
                break;
            }
            case 0: {
                ((ShowPopupRunnable)this.target).delegate.actionModeView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
