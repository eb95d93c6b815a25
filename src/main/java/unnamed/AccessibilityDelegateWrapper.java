/*
 * Adapts the platform's accessibility delegate callbacks to AccessibilityDelegateHelper, so a view
 * can get its accessibility behaviour from the helper through this bridge. Each callback makes
 * exactly one helper call and keeps no state between calls.
 */
package unnamed;

import android.support.v4.view.AccessibilityDelegateCompatIcs;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Forwards each AccessibilityDelegateBridge method to the matching helper call, passing return
 * values through unchanged.
 */
final class AccessibilityDelegateWrapper implements AccessibilityDelegateCompatIcs.AccessibilityDelegateBridge {
	final AccessibilityDelegateCompatBase listener;
	/**
	 * Receives every bridged call; the two references set in the constructor are all the state the
	 * wrapper holds.
	 */
	final AccessibilityDelegateHelper compat;

	AccessibilityDelegateWrapper(AccessibilityDelegateCompatBase base, AccessibilityDelegateHelper helper) {
		this.listener = base;
		this.compat = helper;
	}

	@Override
	public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
		// The helper's boolean becomes the dispatch result the platform sees for this view.
		return compat.interceptEvent(host, event);
	}


	@Override
	public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		// The host and event pass through unchanged; the helper method called here is
		// onPopulateEvent.
		compat.onPopulateEvent(host, event);
	}

	/**
	 * info arrives untyped and is wrapped in AccessibilityNodeInfoCompat before forwarding.
	 */
	@Override
	public final void onInitializeAccessibilityNodeInfo(View host, Object info) {
		compat.setInfo(host, new AccessibilityNodeInfoCompat(info));
	}

	@Override
	public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
		compat.notifyEvent(host, event);
	}

	@Override
	public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
		// Returning false from the helper here tells the platform not to send the child's event
		// further up the view tree.
		return compat.interceptGroupEvent(host, child, event);
	}

	@Override
	public final void sendAccessibilityEvent(View host, int requested) {
		// The requested int event type is handed on unchanged as the second argument.
		compat.setAccessibilityFlags(host, requested);
	}

	@Override
	public final void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
		compat.sendEvent(host, event);
	}
}
