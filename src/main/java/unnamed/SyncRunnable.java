/*
 * Runs the delayed sync that DialSyncManager.scheduleSync posts: it clears the manager's pending
 * task first so the next change schedules a new one, then sends the default type flags and the
 * current layout bytes, either of which may be null, to the platform.
 */
package unnamed;

final class SyncRunnable implements Runnable {
    final DialSyncManager manager;

    SyncRunnable(DialSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.syncTask = null;
        PlatformBridge.syncCardLayout(DialSyncManager.serializeDefaultFlagsSafe(), this.manager.serializeSafe());
    }
}
