/*
 * No-op accessibility hooks: every method ignores its arguments, the void ones do nothing, and the
 * rest return fixed values (false, null, or true for onRequestSendAccessibilityEvent). Callers
 * therefore get no delegate, no node provider and no handled actions from it.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityHelper {
    public boolean dispatchPopulateAccessibilityEvent(Object mBridge, View host, AccessibilityEvent event) {
        return false;

    }

    public Object createDelegate(AccessibilityDelegateHelper listener) {
        return null;

    }

    public void onAccessibilityFlagsChanged(Object accessibilityStateChangeListener, View view, int newFlags) {
    }

    public AccessibilityNodeWrapper getAccessibilityNodeProvider(Object delegate, View host) {
        return null;
    }

    public void onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
    }

    public void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
    }

    public void onInitializeNodeInfo(Object menuItem, View host, AccessibilityNodeInfoCompat info) {
    }

    public boolean performAccessibilityAction(Object menuItem, View host, int action, Bundle args) {
        return false;
    }

    public Object createDelegate() {
        return null;
    }

    public boolean onRequestSendAccessibilityEvent(Object menuItem, ViewGroup host, View child, AccessibilityEvent event) {
        // Returning true lets the child's event be sent; false would suppress it.
        return true;
    }

    public void onSendAccessibilityEvent(Object menuItem, View host, AccessibilityEvent event) {
    }
}
