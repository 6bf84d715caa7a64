/*
 * Content frame of a dialog window: key events go to the CompatDelegate first, and a touch that
 * starts outside its bounds closes the delegate's panel 0.
 */
package app.compat;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;

public final class DialogFrameLayout extends ContentFrameLayout {

    public final CompatDelegate dialog;

    public DialogFrameLayout(CompatDelegate dialog, ContextThemeWrapper context) {
        super(context, null);
        this.dialog = dialog;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The delegate gets the first chance; only events it leaves unhandled reach normal
        // dispatch.
        return this.dialog.handleKeyEvent(event) ? true : super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final int x = (int) ev.getX();
            final int y = (int) ev.getY();
            // Allows 5 pixels of slop: for a width of 400, x = 405 counts as inside and x = 406 as
            // outside.
            boolean isOutside = x < -5 || y < -5
                    || x > (getWidth() + 5)
                    || y > (getHeight() + 5);
            if (isOutside) {
                CompatDelegate dialog = this.dialog;
                // Panel 0 is closed and the down event is consumed, so no child sees it.
                dialog.closePanel(dialog.getPanel(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void setBackgroundResource(int resid) {
        // The drawable is loaded through AppCompatResources instead of the platform resource lookup.
        setBackgroundDrawable(AppCompatResources.getDrawable(getContext(), resid));
    }
}
