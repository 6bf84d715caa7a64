package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

import helper.AccessibilityHelper;

public class HelperNodeProvider extends AccessibilityNodeProvider {
    public final AccessibilityHelper helper;

    public HelperNodeProvider(AccessibilityHelper accessibilityHelper) {
        this.helper = accessibilityHelper;
    }

    /**
     * Returns null when the helper has no node for this virtual view id.
     */
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoWrapper node = this.helper.obtainNodeInfo(virtualViewId);
        if (node == null) {
            return null;
        }
        return node.info;
    }

    /**
     * Text search is not offered; null tells the framework there are no matches.
     */
    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        return null;
    }

    public AccessibilityNodeInfo findFocus(int focusType) {
        NodeInfoWrapper focused = this.helper.findFocusedNode(focusType);
        if (focused == null) {
            return null;
        }
        return focused.info;
    }

    /**
     * Passes the helper's answer on unchanged; true means the action was handled.
     */
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.helper.performNodeAction(virtualViewId, action, arguments);
    }
}
