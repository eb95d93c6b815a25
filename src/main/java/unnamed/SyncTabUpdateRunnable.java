/*
 * Coalesced work item for SyncManager. schedule posts it at most once until it runs. run starts a
 * pending session restore, hands the queued invalidations to processInvalidations, and, when the
 * manager is not initialized, attaches the callbacks to SyncTabUpdater.
 */
package unnamed;

import com.opera.android.sync.NativeSyncManager;

import java.util.List;

public final class SyncTabUpdateRunnable implements Runnable {
    public boolean scheduled;
    public boolean hasPendingTabs;
    List pendingTabs;
    public boolean needsReset;
    public final SyncManager manager;

    private SyncTabUpdateRunnable(SyncManager syncManager) {
        this.manager = syncManager;
    }

    SyncTabUpdateRunnable(SyncManager syncManager, byte b) {
        this(syncManager);
    }

    @Override
    public final void run() {
        // Cleared first, so schedule calls made during this run post a new run.
        this.scheduled = false;
        if (this.needsReset) {
            this.needsReset = false;
            NativeSyncManager.startSessionRestore();
        }
        if (this.hasPendingTabs) {
            this.hasPendingTabs = false;
            List list = this.pendingTabs;
            // Nulled before processing, so entries queued from here on start a fresh list.
            this.pendingTabs = null;
            SyncManager.processInvalidations(this.manager, list);
        }
        if (!this.manager.initialized) {
            SyncTabUpdater.attach(AppServices.getAppContext(),
                    SyncManager.getCallbacks(this.manager));
        }
    }

    public static void cancelAll() {
        SyncTabUpdater.detach();
    }

    public final void schedule() {
        if (!this.scheduled) {
            this.scheduled = true;
            FlaggedTaskQueue.post(this, 1025);
        }
    }
}
