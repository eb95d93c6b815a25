/*
 * Adapts the platform View.AccessibilityDelegate to the compat layer. createBridge wraps a helper
 * in a bridge and an adapter, and the other two methods cast the opaque delegate back to the
 * platform type and forward the call.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

final class AccessibilityDelegateJellyBeanImpl extends AccessibilityDelegateCompatBase {
    @Override
    public final Object createBridge(AccessibilityDelegateHelper helper) {
        AccessibilityDelegateBridge bridge = new AccessibilityDelegateBridge(this, helper);
        return new AccessibilityDelegateAdapter(bridge);
    }

    @Override
    public final AccessibilityNodeWrapper getAccessibilityNodeProvider(Object delegate, View host) {
        AccessibilityNodeProvider provider = ((View.AccessibilityDelegate) delegate).getAccessibilityNodeProvider(host);
        // Returns null, not an empty wrapper, when the platform delegate supplies no node
        // provider.
        return provider != null ? new AccessibilityNodeWrapper(provider) : null;
    }

    @Override
    public final boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args) {
        return ((View.AccessibilityDelegate) delegate).performAccessibilityAction(host, action, args);
    }
}
