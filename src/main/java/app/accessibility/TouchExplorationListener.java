/*
 * Reacts to the system turning touch exploration on or off by changing whether a text field's end
 * icon is reported to accessibility services. The listener reaches the field and icon through the
 * target of the wrapped delegate, and it compares and hashes by that delegate.
 */
package app.accessibility;

import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import callbacks.ConsentSuccessListener;

import textfield.EndIconDelegate;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final ConsentSuccessListener delegate;

    public TouchExplorationListener(ConsentSuccessListener consentSuccessListener) {
        this.delegate = consentSuccessListener;
    }

    @Override
    public boolean equals(Object obj) {
        // Two listeners that wrap equal delegates are equal, which matches hashCode below. A new
        // wrapper can therefore find one added earlier to any collection that uses equals.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        TouchExplorationListener touchExplorationListener = (TouchExplorationListener) obj;
        return this.delegate.equals(touchExplorationListener.delegate);
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        EndIconDelegate iconDelegate = (EndIconDelegate) this.delegate.target;
        TextView textView = iconDelegate.textView;
        if (textView == null) {
            return;
        }
        // Only non-editable fields change their icon's accessibility importance
        if (textView.getInputType() == InputType.TYPE_NULL) {
            // With touch exploration on, the icon becomes not important for accessibility; with it
            // off, the icon becomes important again.
            iconDelegate.endIconView.setImportantForAccessibility(enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }
}
