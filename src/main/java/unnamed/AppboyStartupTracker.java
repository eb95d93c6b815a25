/*
 * Reports an app start to AppsFlyer at most once per init call. init stores the context and
 * preferences and queues a callback on the idle queue, and that callback runs trackStartup. A
 * launch counter kept in preferences decides whether a "User" event is also sent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.appboy.Appboy;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;

public final class AppboyStartupTracker {
    private static final StartupCallback startListener = new StartupCallbackImpl();
    static Context appContext;
    static boolean initialized;
    static SharedPreferences prefs;

    public static void init(Context appContext) {
        AppboyStartupTracker.initialized = false;
        AppboyStartupTracker.appContext = appContext.getApplicationContext();
        prefs = AppServices.getPreferences(PrefKey.APPSFLYER);
        IdleQueue.enqueue(startListener);
    }

    static boolean trackStartup() {
        // Returns false and can be retried while the native handle isn't initialized. Once
        // start_count reaches 4, tracking is skipped whenever getFlag(0) is true.
        if (BreamEngine.instance.nativeHandle.isInitialized() && !initialized
                && (!BreamEngine.instance.nativeHandle.getFlag(0) || !isRegularUser())) {
            AppsFlyerLib.setAppsFlyerKey("YOUR_DEV_KEY");
            AppsFlyerLib.setCustomerUserId(Appboy.getInstance(appContext).getInstallTrackingId());
            AppsFlyerLib.setCurrencyCode("USD");
            AppsFlyerLib.setCollectIMEI(false);
            AppsFlyerLib.setCollectAndroidID(false);
            AppsFlyerLib.setUseHTTPFalback(false);
            AppsFlyerProperties.getInstance().set(AppsFlyerProperties.DISABLE_LOGS_COMPLETELY, true);
            AppsFlyerLib.sendTracking(appContext);
            initialized = true;
            // The counter is raised before isRegularUser is checked. With start_count at 3 it
            // becomes 4, and the "User" event goes out on that start and on every later tracked
            // one.
            int numberOfLaunches = getStartCount();
            prefs.edit().putInt("start_count", numberOfLaunches + 1).apply();
            if (isRegularUser()) {
                AppsFlyerLib.sendTrackingWithEvent(appContext, "User", "");
            }
        }
        return initialized;
    }

    static boolean isRegularUser() {
        return getStartCount() >= 4;
    }

    static int getStartCount() {
        return prefs.getInt("start_count", 0);
    }
}
