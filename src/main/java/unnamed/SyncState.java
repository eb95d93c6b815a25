package unnamed;

/**
 * Ties the sync engine to the browser activity: while the activity is alive, a sync is asked
 * for once the native side and sync are up (flags 1025); when the activity pauses, the synced
 * tab list stops following the tabs until the next resume attaches it again.
 */
public final class SyncState implements Runnable {
    /** The browser activity exists (onCreate to onDestroy). */
    public boolean activityAlive;
    /** This task waits in FlaggedTaskQueue. */
    public boolean registered;
    /** A sync was asked for and has not run yet. */
    public boolean pending;

    /** Asks for a sync once the engine can run it, unless one is already waiting. */
    public final void update() {
        if (this.activityAlive && !this.registered) {
            this.registered = true;
            this.pending = true;
            FlaggedTaskQueue.post(this, 1025);
        }
    }

    @Override
    public final void run() {
        this.registered = false;
        if (this.activityAlive && this.pending) {
            this.pending = false;
            SyncManager.requestSyncIfStale(AppServices.getSyncManager(), false);
        }
    }

    /** The tab list sync detaches; SessionRestoreController attaches it again on resume. */
    public static void pause() {
        SyncTabUpdateRunnable.cancelAll();
    }
}
