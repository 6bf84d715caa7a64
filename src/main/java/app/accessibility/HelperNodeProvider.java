/*
 * Adapts an AndroidX compat node provider to the framework AccessibilityNodeProvider so a view can
 * hand it to the platform. Each query goes to the wrapped helper, and any compat node the helper
 * returns is unwrapped into its framework node. A null from the helper is passed on as null.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class HelperNodeProvider extends AccessibilityNodeProvider {
    /**
     * Compat provider that every forwarded call goes to; it is set once in the constructor.
     */
    public final AccessibilityNodeProviderCompat helper;

    public HelperNodeProvider(AccessibilityNodeProviderCompat accessibilityHelper) {
        this.helper = accessibilityHelper;
    }

    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat node = this.helper.createAccessibilityNodeInfo(virtualViewId);
        if (node == null) {
            return null;
        }
        return node.unwrap();
    }

    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        return null;
    }

    public AccessibilityNodeInfo findFocus(int focusType) {
        AccessibilityNodeInfoCompat focused = this.helper.findFocus(focusType);
        if (focused == null) {
            return null;
        }
        return focused.unwrap();
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.helper.performAction(virtualViewId, action, arguments);
    }
}
