package unnamed;

/**
 * Work queued on IdleQueue. onStartup runs on the main thread once the app is idle after startup,
 * and again each time the engine reports a new start.
 */
public interface StartupCallback {
    void onStartup();
}
