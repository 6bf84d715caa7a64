/*
 * Subclasses supply only onAction; onClick is final, so none can react to which view fired.
 */
package app.actions;

import android.view.View;

/** A click listener that runs one action, whichever view was clicked. */
public abstract class ClickAction implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        onAction();
    }

    public abstract void onAction();
}
