/*
 * Reports every editor action as not consumed by returning false and does nothing else.
 */
package app.texts.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

public final class NoOpEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
        return false;
    }
}
