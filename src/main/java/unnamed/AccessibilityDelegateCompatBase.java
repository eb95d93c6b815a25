/*
 * Adapts the platform View.AccessibilityDelegate to AccessibilityHelper's untyped delegate
 * interface. Each operation receives the delegate as an Object, casts it back to
 * View.AccessibilityDelegate and forwards the call with the same host, parent, child or event.
 * newDelegate supplies the plain platform delegate that these casts expect. createBridge wraps a
 * listener together with this helper in an AccessibilityDelegateWrapper inside an
 * AccessibilityDelegateHolder. Every delegate passed in must be a View.AccessibilityDelegate, or
 * the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityDelegateCompatBase extends AccessibilityHelper {
    AccessibilityDelegateCompatBase() {
    }

    @Override
    public final Object newDelegate() {
        // Each call returns a fresh default delegate, which gives the platform's standard
        // accessibility behaviour for the host view.
        return new View.AccessibilityDelegate();
    }

    @Override
    public Object createBridge(AccessibilityDelegateHelper listener) {
        return new AccessibilityDelegateHolder(
                new AccessibilityDelegateWrapper(this, listener));
    }

    @Override
    public final boolean dispatchPopulateEvent(Object delegate, View host,
            AccessibilityEvent event) {
        return ((View.AccessibilityDelegate) delegate)
                .dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public final void onInitializeEvent(Object delegate, View host,
            AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).onInitializeAccessibilityEvent(
                host, event);
    }

    /**
     * The wrapper's nativeInfo is cast to AccessibilityNodeInfo, so it must hold a platform node
     * info object.
     */
    @Override
    public final void onInitializeNodeInfo(Object delegate, View host,
            NodeInfoWrapper info) {
        ((View.AccessibilityDelegate) delegate).onInitializeAccessibilityNodeInfo(
                host, (AccessibilityNodeInfo) info.nativeInfo);
    }

    @Override
    public final void onPopulateEvent(Object delegate, View host,
            AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).onPopulateAccessibilityEvent(host,
                event);
    }

    @Override
    public final boolean onRequestSendEvent(Object delegate, ViewGroup parent,
            View child, AccessibilityEvent event) {
        // The boolean tells the parent whether the child's event may go on to be sent.
        return ((View.AccessibilityDelegate) delegate)
                .onRequestSendAccessibilityEvent(parent, child, event);
    }

    @Override
    public final void sendEvent(Object delegate, View host, int eventType) {
        ((View.AccessibilityDelegate) delegate).sendAccessibilityEvent(host,
                eventType);
    }

    /**
     * Unlike sendEvent, the platform sends this event without first checking whether accessibility
     * is enabled.
     */
    @Override
    public final void sendEventUnchecked(Object delegate, View host,
            AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).sendAccessibilityEventUnchecked(
                host, event);
    }
}
