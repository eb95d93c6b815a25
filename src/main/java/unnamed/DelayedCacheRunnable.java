/*
 * Deferred startup task that hands the application context of the given AppStartup to the startup
 * tracker's init.
 */
package unnamed;

final class DelayedCacheRunnable implements Runnable {
    final AppStartup app;

    private DelayedCacheRunnable(AppStartup app) {
        this.app = app;
    }

    DelayedCacheRunnable(AppStartup app, byte b) {
        this(app);
    }

    @Override
    public final void run() {
        AppboyStartupTracker.init(this.app.appContext);
    }
}
