/*
 * Passes the inverse of focus to TextsFragment.updateSendVisibility. Gaining focus passes false
 * and losing focus passes true.
 */
package app.texts.listeners;

import android.view.View;

import pl.velleto.photex.ui.texts.TextsFragment;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final TextsFragment fragment;

    public FocusChangeListener(TextsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        fragment.updateSendVisibility(!hasFocus);
    }
}
