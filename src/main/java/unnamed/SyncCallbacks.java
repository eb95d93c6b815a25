/*
 * Adapts SyncCallbackListener to one SyncManager: runnables go to its main-looper handler, sync
 * requests go to requestSync, and tab lists go to processInvalidations.
 */
package unnamed;

import java.util.List;

final class SyncCallbacks implements SyncCallbackListener {
    final SyncManager manager;

    private SyncCallbacks(SyncManager syncManager) {
        this.manager = syncManager;
    }

    /**
     * The byte parameter is ignored; it only forwards to the private constructor.
     */
    SyncCallbacks(SyncManager syncManager, byte b) {
        this(syncManager);
    }

    @Override
    public final void postRunnable(Runnable runnable) {
        this.manager.handler.post(runnable);
    }

    @Override
    public final void onSyncRequested() {
        this.manager.requestSync();
    }

    @Override
    public final void onTabsUpdated(List list) {
        SyncManager.processInvalidations(this.manager, list);
    }
}
