/*
 * Plain mutable holder; both fields start null and are assigned from outside.
 */
package textfield;

import android.view.View;
import android.widget.TextView;

/**
 * A text field's end icon and the text view it belongs to (null while none is attached).
 */
public class EndIconDelegate {
    public TextView textView;
    public View endIconView;
}
