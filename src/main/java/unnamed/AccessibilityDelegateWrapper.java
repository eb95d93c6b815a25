package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Forwards each fi method to the matching helper call, passing return values through unchanged.
 */
final class AccessibilityDelegateWrapper implements fi {
	final AccessibilityDelegateCompatBase listener;
	final AccessibilityDelegateHelper compat;

	AccessibilityDelegateWrapper(AccessibilityDelegateCompatBase base, AccessibilityDelegateHelper helper) {
		this.listener = base;
		this.compat = helper;
	}

	@Override
	public final boolean a(View host, AccessibilityEvent event) {
		return compat.interceptEvent(host, event);
	}


	@Override
	public final void b(View host, AccessibilityEvent event) {
		compat.initializeEvent(host, event);
	}

	/**
	 * info arrives untyped and is wrapped in ja before forwarding.
	 */
	@Override
	public final void a(View host, Object info) {
		compat.setInfo(host, new ja(info));
	}

	@Override
	public final void c(View host, AccessibilityEvent event) {
		compat.notifyEvent(host, event);
	}

	@Override
	public final boolean a(ViewGroup host, View child, AccessibilityEvent event) {
		return compat.interceptGroupEvent(host, child, event);
	}

	@Override
	public final void a(View host, int requested) {
		compat.setAccessibilityFlags(host, requested);
	}

	@Override
	public final void d(View host, AccessibilityEvent event) {
		compat.sendEvent(host, event);
	}
}
