/*
 * Startup callback queued by PushTokenManager's constructor. It reads a day count from the native
 * engine and converts it to seconds. It reschedules the token refresh only when the interval has
 * changed.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class RetentionIntervalListener implements StartupCallback {
    final PushTokenManager manager;

    RetentionIntervalListener(PushTokenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStartup() {
        PushTokenManager manager = this.manager;
        // Example: a result of 3 gives 3 × 86400 = 259200 seconds.
        long interval = BreamEngine.instance.nativeHandle.applyAdBlockingSettings()
                * TimeUnit.DAYS.toSeconds(1L);
        MainThread.init();
        if (manager.refreshIntervalSeconds != interval) {
            manager.refreshIntervalSeconds = interval;
            manager.scheduleRefresh();
        }
    }
}
