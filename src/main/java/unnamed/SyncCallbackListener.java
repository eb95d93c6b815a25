/*
 * Callbacks SyncTabUpdater uses to reach the sync manager: a full sync, tab updates, and posting
 * work.
 */
package unnamed;

import java.util.List;

interface SyncCallbackListener {
    void onSyncRequested();

    void onTabsUpdated(List list);

    void postRunnable(Runnable runnable);
}
