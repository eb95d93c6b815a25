package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Vector;

/**
 * Singleton that runs tasks on the main thread; while disconnected, new tasks wait in pending.
 */
public final class TaskScheduler implements NetworkStateListener {

    private static TaskScheduler instance = null;

    final Vector<QueuedTask2> active = new Vector<QueuedTask2>();
    private final Vector<QueuedTask2> pending = new Vector<QueuedTask2>();

    private final Handler mainHandler;
    private final TaskListener listener;
    private boolean ready;

    private TaskScheduler() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listener = new SchedulerListener(this);

        AppServices.getNetworkMonitor().addListener(this);
        AppServices.getNetworkMonitor();
        this.ready = NetworkMonitor.getNetworkState().isConnected();
    }

    public static synchronized TaskScheduler getInstance() {
        if (TaskScheduler.instance == null) {
            TaskScheduler.instance = new TaskScheduler();
        }

        return TaskScheduler.instance;
    }

    @Override
    public final void onNetworkStateChanged(NetworkState state) {
        if (state.isConnected() && !this.ready) {
            // Set before replaying pending, otherwise dispatch would add those tasks back to
            // pending during the loop.
            this.ready = true;

            for (QueuedTask2 task : this.active) {
                if (task.enabled) {
                    task.activate();
                }
            }

            for (QueuedTask2 task : this.pending) {
                this.schedule(task);
            }

            this.pending.clear();
        } else if (!state.isConnected()) {
            this.ready = false;
        }
    }

    public final void schedule(final QueuedTask2 task) {
        // Dispatch only ever runs on the main thread; other callers are posted there.
        if (MainThread.isMainThread()) {
            this.dispatch(task);
        } else {
            this.mainHandler.post(new DispatchTask(this, task));
        }
    }

    final void dispatch(final QueuedTask2 task) {
        if (this.ready) {
            for (Object element : this.active) {
                final QueuedTask2 queued = (QueuedTask2) element;

                // The first active task that accepts the offer absorbs it; the new task is then
                // never added.
                if (queued.offer(task)) {
                    return;
                }
            }

            this.active.add(task);
            task.listener = this.listener;
            task.activate();
        } else {
            this.pending.add(task);
        }
    }
}
