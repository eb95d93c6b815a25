/*
 * Routes accessibility calls for views to one helper object chosen by platform API level, always
 * passing the same shared delegate object that the helper created. Static and instance methods
 * alike forward to that pair. Each instance also asks the helper for a bridge built from itself
 * while fields are initialized.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityDelegateHelper {
    private static AccessibilityHelper helper;
    static {
        // API 16 and up gets one implementation, 14 and 15 another, and anything older the base
        // AccessibilityHelper.
        if (Build.VERSION.SDK_INT >= 16) {
            helper = new AccessibilityHelperJellyBean();
        } else if (Build.VERSION.SDK_INT >= 14) {
            helper = new AccessibilityDelegateCompatBase();
        } else {
            helper = new AccessibilityHelper();
        }
    }
    private static final Object nativeDelegate = helper.newDelegate();
    /**
     * Runs before the constructor body, handing this half-built instance to the helper.
     */
    final Object bridge = helper.createBridge(this);

    public AccessibilityDelegateHelper() {
    }

    /**
     * Forwards to the helper's sendEvent with the int as its last argument.
     */
    public static void setAccessibilityFlags(View container, int accessibilityFlags) {
        helper.sendEvent(nativeDelegate, container, accessibilityFlags);
    }

    public static void sendEvent(View child, AccessibilityEvent event) {
        helper.sendEventUnchecked(nativeDelegate, child, event);
    }

    public static boolean interceptEvent(View host, AccessibilityEvent event) {
        return helper.dispatchPopulateEvent(nativeDelegate, host, event);
    }

    public static void notifyEvent(View host, AccessibilityEvent event) {
        helper.onPopulateEvent(nativeDelegate, host, event);
    }
    public void onPopulateEvent(View host, AccessibilityEvent event) {
        helper.onInitializeEvent(nativeDelegate, host, event);
    }

    public void setInfo(View host, AccessibilityNodeInfoWrapper info) {
        helper.onInitializeNodeInfo(nativeDelegate, host, info);
    }

    public static boolean interceptGroupEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return helper.onRequestSendEvent(nativeDelegate, host, child, event);
    }

    public static AccessibilityNodeWrapper getProvider(View host) {
        return helper.getProvider(nativeDelegate, host);
    }

    public boolean performAction(View host, int action, Bundle bundle) {
        return helper.performAction(nativeDelegate, host, action, bundle);
    }
}
