/*
 * Work item that SyncTabUpdater.load posts through the listener's postRunnable and then waits on.
 * Under SyncTabUpdater.lock it checks whether its listener is still the attached one. If so, the
 * request goes to that listener, as a full sync when clearAll is set or as a tab update otherwise.
 * If the listener was detached or replaced in the meantime, each URL, or null for clearAll, is
 * loaded directly through TaskExecutor.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

final class SyncTabUpdateTask implements Callable {
    final boolean clearAll;
    final SyncCallbackListener listener;
    final Context context;
    final List urls;

    SyncTabUpdateTask(boolean bl, SyncCallbackListener syncCallbackListener,
            Context context, List<String> list) {
        this.clearAll = bl;
        this.listener = syncCallbackListener;
        this.context = context;
        this.urls = list;
    }

    @Override
    public final Object call() {
        return this.update();
    }

    private Void update() {
        Object object = SyncTabUpdater.lock;
        synchronized (object) {
            if (this.clearAll) {
                if (SyncTabUpdater.callbacks != this.listener) {
                    TaskExecutor.loadTab(this.context, (String) null);
                    return null;
                }
                SyncTabUpdater.callbacks.onSyncRequested();
                return null;
            }
            if (SyncTabUpdater.callbacks == this.listener) {
                this.listener.onTabsUpdated(this.urls);
            } else {
                for (String string : (List<String>) this.urls) {
                    TaskExecutor.loadTab(this.context, string);
                }
            }
        }
        return null;
    }
}
