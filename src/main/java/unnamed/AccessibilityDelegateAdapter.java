/*
 * Adapts a platform View.AccessibilityDelegate to an AccessibilityDelegateInterface. Each
 * overridden callback passes its arguments unchanged to the handler and returns the handler's
 * result. The handler given at construction therefore decides all accessibility behaviour for the
 * view. None of the overridden methods calls super, so default delegate behaviour applies only
 * where the handler provides it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

public final class AccessibilityDelegateAdapter extends View.AccessibilityDelegate {
    /**
     * Receives every forwarded call; it is fixed at construction and must be non-null, since each
     * callback dereferences it.
     */
    final AccessibilityDelegateInterface handler;

    public AccessibilityDelegateAdapter(AccessibilityDelegateInterface handler) {
        this.handler = handler;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // Boolean results here and in the other forwarding methods come straight from the handler,
        // so the handler alone decides the outcome reported to the platform.
        return this.handler.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return this.handler.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public final void sendAccessibilityEvent(View host, int eventType) {
        this.handler.sendAccessibilityEvent(host, eventType);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        this.handler.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        this.handler.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        return this.handler.performAccessibilityAction(host, action, args);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        this.handler.onInitializeAccessibilityNodeInfo(host, info);
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        this.handler.sendAccessibilityEventUnchecked(host, event);
    }

    @Override
    public final AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        // The handler's result is cast, so it must return an AccessibilityNodeProvider or null;
        // any other type throws ClassCastException here.
        return (AccessibilityNodeProvider) this.handler.getAccessibilityNodeProvider(host);
    }
}
