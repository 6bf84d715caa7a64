/*
 * Refreshes the fragment's text counter on each edit by calling updateTextCounter from
 * onTextChanged. The before and after callbacks are empty, so the counter is updated once per
 * change.
 */
package app.texts.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import pl.velleto.photex.ui.texts.TextsFragment;

public final class TextChangeWatcher implements TextWatcher {

    public final TextsFragment fragment;

    public TextChangeWatcher(TextsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs after the characters have been replaced, so the counter reads the new
        // contents.
        fragment.updateTextCounter();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
