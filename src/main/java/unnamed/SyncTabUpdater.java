/*
 * Static gate between tab loading and the sync manager's callbacks, guarded by one lock. attach
 * installs the callbacks and detach removes them. load either loads directly when no callbacks are
 * attached or routes the URL through them on the callbacks' own thread.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class SyncTabUpdater {
    final static Object lock;

    static {
        lock = new Object();
    }

    static SyncCallbackListener callbacks;

    public static void attach(Context context, SyncCallbackListener syncCallbackListener) {
        Object object = lock;
        synchronized (object) {
            int n = 0;
            // Only the first attach after a detach loads the saved tabs; later attaches just swap
            // the listener.
            if (callbacks == null) {
                n = 1;
            }
            callbacks = syncCallbackListener;
            boolean bl = n != 0;
            if (bl) {
                ArrayList arrayList = new ArrayList();
                // A true result requests a full sync instead of delivering the collected list.
                if (TaskExecutor
                        .loadTabs(context, arrayList)) {
                    syncCallbackListener.onSyncRequested();
                } else {
                    syncCallbackListener.onTabsUpdated(arrayList);
                }
            }
        }
    }

    public static void detach() {
        Object object = lock;
        synchronized (object) {
            callbacks = null;
            return;
        }
    }

    public static void load(Context context, String string) {
        FutureTask future = null;
        Object object = lock;
        synchronized (object) {
            if (callbacks == null) {
                TaskExecutor.loadTab(context, string);
            } else {
                boolean bl = false;
                // A null URL becomes an empty list with clearAll set, which the task turns into a
                // full sync.
                List<String> list = string == null ? Collections.<String>emptyList()
                        : Collections.singletonList(string);
                if (string == null) {
                    bl = true;
                }
                SyncCallbackListener syncCallbackListener = callbacks;
                SyncTabUpdateTask callable = new SyncTabUpdateTask(bl,
                        syncCallbackListener, context, list);
                future = new FutureTask<Object>(callable);
                syncCallbackListener.postRunnable(future);
            }
        }
        // The wait happens outside the synchronized block, because the task takes the same lock
        // when it runs. An interruption or a failure inside the task ends the wait without
        // rethrowing.
        if (future != null) {
            try {
                future.get();
            } catch (InterruptedException interruptedException) {
            } catch (ExecutionException executionException) {
            }
        }
    }
}
