/*
 * A process-wide scheduler that runs tasks on the main thread and holds them back while the
 * network is disconnected. A scheduled task is first offered to each active task, and any of them
 * may absorb it. Otherwise it joins the active list, gets the shared listener and is activated.
 * Tasks scheduled while offline wait in pending. On reconnect, enabled active tasks are activated
 * again and pending tasks are scheduled again.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Vector;

public final class TaskScheduler implements NetworkStateListener {

    private static TaskScheduler instance = null;

    final Vector<ScheduledTask> active = new Vector<ScheduledTask>();
    private final Vector<ScheduledTask> pending = new Vector<ScheduledTask>();

    private final Handler mainHandler;
    private final TaskListener listener;
    private boolean ready;

    private TaskScheduler() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listener = new SchedulerListener(this);

        AppServices.getNetworkMonitor().addListener(this);
        AppServices.getNetworkMonitor();
        // The starting readiness comes from the current network state, before any change event
        // arrives.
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
        // Only a change from disconnected to connected does any work. Repeated connected events do
        // nothing.
        if (state.isConnected() && !this.ready) {
            this.ready = true;

            for (ScheduledTask task : this.active) {
                if (task.enabled) {
                    task.activate();
                }
            }

            for (ScheduledTask task : this.pending) {
                this.schedule(task);
            }

            this.pending.clear();
        } else if (!state.isConnected()) {
            this.ready = false;
        }
    }

    public final void schedule(final ScheduledTask task) {
        // Dispatch always runs on the main thread, either immediately or through a post to the
        // main looper.
        if (MainThread.isMainThread()) {
            this.dispatch(task);
        } else {
            this.mainHandler.post(new DispatchTask(this, task));
        }
    }

    final void dispatch(final ScheduledTask task) {
        if (this.ready) {
            for (Object element : this.active) {
                final ScheduledTask queued = (ScheduledTask) element;

                // The first active task that accepts the offer absorbs the new task, which is then
                // neither added nor activated.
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
