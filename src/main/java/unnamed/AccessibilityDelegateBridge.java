/*
 * Adapts the platform's accessibility delegate callbacks to AccessibilityDelegateHelper. Three
 * callbacks go to the helper instance held in delegate: populating an event, setting node info and
 * performing an action. The rest go to static helper methods, and the bridge field is kept but not
 * read here. Node info arrives as a raw Object and is wrapped in a NodeInfoWrapper before it is
 * handed on.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

final class AccessibilityDelegateBridge implements AccessibilityDelegateInterface {
    final AccessibilityBridgeProvider bridge;
    final AccessibilityDelegateHelper delegate;

    AccessibilityDelegateBridge(AccessibilityBridgeProvider accessibilityBridgeProvider, AccessibilityDelegateHelper accessibilityDelegateHelper) {
        this.bridge = accessibilityBridgeProvider;
        this.delegate = accessibilityDelegateHelper;
    }

    @Override
    public final boolean interceptEvent(View view, AccessibilityEvent accessibilityEvent) {
        return AccessibilityDelegateHelper.interceptEvent(view, accessibilityEvent);
    }

    @Override
    public final void onPopulateEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.onPopulateEvent(view, accessibilityEvent);
    }

    @Override
    public final void setInfo(View view, Object info) {
        // The helper works with the wrapper type, so the untyped info object is wrapped on each
        // call.
        this.delegate.setInfo(view, new NodeInfoWrapper(info));
    }

    @Override
    public final void notifyEvent(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateHelper.notifyEvent(view, accessibilityEvent);
    }

    @Override
    public final boolean interceptGroupEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        return AccessibilityDelegateHelper.interceptGroupEvent(viewGroup, view, accessibilityEvent);
    }

    @Override
    public final void setAccessibilityFlags(View view, int flags) {
        AccessibilityDelegateHelper.setAccessibilityFlags(view, flags);
    }

    @Override
    public final void sendEvent(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateHelper.sendEvent(view, accessibilityEvent);
    }

    @Override
    public final Object getProvider(View view) {
        // The helper returns a wrapper, and only its provider is passed back. When the helper
        // returns null, null is returned in its place.
        AccessibilityNodeWrapper accessibilityNodeWrapper = AccessibilityDelegateHelper.getProvider(view);
        return accessibilityNodeWrapper != null ? accessibilityNodeWrapper.provider : null;
    }

    @Override
    public final boolean performAction(View view, int action, Bundle arguments) {
        return this.delegate.performAction(view, action, arguments);
    }
}
