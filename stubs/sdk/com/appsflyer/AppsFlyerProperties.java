// Stand-in for the AppsFlyer SDK's AppsFlyerProperties: SDK-wide boolean options kept in memory.
package com.appsflyer;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerProperties {
    /** Turns off the SDK's own log output. */
    public static final String DISABLE_LOGS_COMPLETELY = "disableLogs";

    private static AppsFlyerProperties instance;

    private final Map<String, Boolean> options = new HashMap<>();

    public static synchronized AppsFlyerProperties getInstance() {
        if (instance == null) {
            instance = new AppsFlyerProperties();
        }
        return instance;
    }

    public synchronized void set(String key, boolean value) {
        options.put(key, value);
    }
}
