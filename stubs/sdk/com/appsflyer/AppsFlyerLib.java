// Stand-in for the AppsFlyer SDK's AppsFlyerLib (old static API): keeps the settings and the tracked
// launches and events in memory; sends nothing.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppsFlyerLib {
    static String appsFlyerKey;
    static String customerUserId;
    static String currencyCode;
    static boolean collectIMEI = true;
    static boolean collectAndroidID = true;
    static boolean useHttpFallback;
    /** Launches tracked so far. */
    static int launchCount;
    /** Tracked events in order, each as {name, value}. */
    static final List<String[]> events = new ArrayList<>();

    public static synchronized void setAppsFlyerKey(String key) {
        appsFlyerKey = key;
    }

    public static synchronized void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public static synchronized void setCurrencyCode(String currencyCode) {
        AppsFlyerLib.currencyCode = currencyCode;
    }

    public static synchronized void setCollectIMEI(boolean collect) {
        collectIMEI = collect;
    }

    public static synchronized void setCollectAndroidID(boolean collect) {
        collectAndroidID = collect;
    }

    public static synchronized void setUseHTTPFalback(boolean useHttp) {
        useHttpFallback = useHttp;
    }

    /** Counts a launch; without a key nothing is tracked. */
    public static synchronized void sendTracking(Context context) {
        if (appsFlyerKey != null) {
            launchCount++;
        }
    }

    /** Keeps the event; without a key nothing is tracked. */
    public static synchronized void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
        if (appsFlyerKey != null && eventName != null) {
            events.add(new String[]{eventName, eventValue});
        }
    }
}
