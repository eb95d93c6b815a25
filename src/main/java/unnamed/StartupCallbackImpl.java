/*
 * Startup callback that runs the startup tracking and ignores its result.
 */
package unnamed;

final class StartupCallbackImpl implements StartupCallback {
    StartupCallbackImpl() { }

    @Override
    public final void onStartup() {
        AppboyStartupTracker.trackStartup();
    }
}
