/*
 * Schedules download tasks into an active list, capped by the concurrent-downloads setting, and a
 * pending list of tasks waiting for a slot. Setting changes and task events arrive through
 * EventBus subscriptions, and startTask, startNext and tryStartTask move tasks between the two
 * lists. List changes are written as an ordering into preferences, either at once or after a
 * five-second delay on the main-thread handler. Until restore sets running, save and onTaskStopped
 * do nothing; restore sorts tasks by their saved positions and tries each one against the current
 * network. Queue events are posted when fullness flips, and state events when a task's membership
 * changes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DownloadQueue {
    /**
     * Tasks holding a slot; their count against maxConcurrent decides fullness.
     */
    final List activeTasks;
    /**
     * Tasks waiting for a slot, tried by startNext in list order.
     */
    final List pendingTasks;
    /**
     * Set by restore and cleared by stop.
     */
    boolean running;

    /**
     * Posted with a delay by scheduleSave and removed by cancelSave, so at most one delayed save
     * waits at a time.
     */
    private final QueueRefresher saveTask = new QueueRefresher(this);
    private final QueueStorage storage;
    /**
     * Bound to the main looper, so the delayed save runs on the main thread.
     */
    private final Handler handler
            = new Handler(Looper.getMainLooper());

    /**
     * Slot cap read from settings, then kept in step by onConcurrentCountChanged.
     */
    int maxConcurrent;

    public DownloadQueue(Context context) {
        activeTasks = new ArrayList();
        pendingTasks = new ArrayList();
        storage = new QueueStorage(this, context);

        EventBus.register(this);

        maxConcurrent = AppSettings.getSettings().getConcurrentDownloads();
    }

    @Subscribe
    public final void onConcurrentCountChanged(SettingEvent event) {
        // Other setting keys are ignored.
        if (TextUtils.equals(event.key, "downloads_concurrent_count")) {
            int concurrentCount = AppSettings.getSettings().getConcurrentDownloads();
            if (maxConcurrent != concurrentCount) {
                maxConcurrent = concurrentCount;
                // Example: a cap rising from 2 to 4 with 2 active gives 2, so up to two startNext
                // calls; a cap falling from 4 to 2 with 4 active gives -2, so up to two tasks go
                // back to pending.
                int delta = maxConcurrent - activeTasks.size();
                if (delta > 0) {
                    // Stops early as soon as startNext reports that nothing started.
                    for (int i = 0; i < delta && startNext(); i++) {
                    }
                } else if (delta < 0) {
                    for (int i = 0, len = -delta; i < len; i++) {
                        boolean paused = false;
                        if (activeTasks.size() != 0) {
                            // Moves the first active task that does not report keepsRunning back
                            // to pending and marks it queued; the break right after the remove
                            // stops the loop from going on over the changed list.
                            for (Object obj : activeTasks) {
                                DownloadBase task = (DownloadBase) obj;
                                if (!task.keepsRunning()) {
                                    activeTasks.remove(task);
                                    pendingTasks.add(task);
                                    task.markQueued();
                                    paused = true;
                                    break;
                                }
                            }
                        }

                        // If every active task keeps running, no task can be moved back, so the
                        // outer loop ends.
                        if (!paused) {
                            break;
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public final void onTaskStopped(DownloadProgressEvent event) {
        DownloadBase task = event.download;
        // A task that became active keeps its slot; any other change may free it.
        if (running && !task.isUnmanaged() && task.status != TaskStatus.ACTIVE) {
            // Captured before the lists change, so updateFullState can tell whether fullness
            // flipped.
            boolean wasFull = isFull();

            boolean update = false;
            // A task paused by the user or stopped also leaves the pending list, so startNext will
            // not pick it up.
            if (task.isPausedByUser()) {
                update = pendingTasks.remove(task);
            } else if (task.status == TaskStatus.STOPPED) {
                update = pendingTasks.remove(task);
            }

            // For a task waiting to retry, only a delayed save is scheduled; its freed slot is
            // then filled by QueueRefresher five seconds later instead of now.
            final boolean waitRetry = task.isWaitingRetry();
            if (activeTasks.remove(task)) {
                update = true;
                if (!waitRetry) {
                    save();
                    // The freed slot goes to the next pending task straight away.
                    startNext();
                } else {
                    scheduleSave();
                }
            } else if (update) {
                if (!waitRetry) {
                    save();
                } else {
                    scheduleSave();
                }
            }

            if (update) {
                // Sent without notify, and only when the task really left a list.
                postTaskEvent(task, false);
            }

            updateFullState(wasFull);
        }
    }

    public final void stop() {
        if (running) {
            running = false;
            cancelSave();
            activeTasks.clear();
            pendingTasks.clear();
        }
    }

    /**
     * The caller's list is sorted in place, so its order changes.
     */
    final void restore(List tasks) {
        running = true;
        QueueStorage storage = this.storage;
        SparseIntArray orders = new SparseIntArray(tasks.size());
        for (int i = 0; i < tasks.size(); i++) {
            DownloadBase task = (DownloadBase) tasks.get(i);
            // tasks without a saved position go after the saved ones, in list order
            int defaultOrder = tasks.size() + i;
            // Example with three tasks where only the second has a saved order of 0: the orders
            // are 3, 0 and 5, so the sort gives second, first, third.
            int order = storage.prefs.getInt(TaskOptionsStore.keyOf(task), defaultOrder);
            // Keyed by hashCode, which PriorityComparator looks up during the sort.
            orders.append(task.hashCode(), order);
        }
        Collections.sort(tasks, new PriorityComparator(storage, orders));

        AppServices.getNetworkMonitor();
        NetworkState networkState = NetworkMonitor.getNetworkState();
        for (Object task : tasks) {
            // With restore true, a task the network blocks is also dropped from pending.
            tryStartTask((DownloadBase) task, networkState, true);
        }
        // A single queue event after every task is placed.
        postQueueEvent();
    }

    private void scheduleSave() {
        // Cancelling first means repeated calls push the save back instead of queueing several.
        cancelSave();
        handler.postDelayed(saveTask, TimeUnit.SECONDS.toMillis(5));
    }

    private void cancelSave() {
        handler.removeCallbacks(saveTask);
    }

    /**
     * Returns true as soon as one pending task starts; callers loop on it to fill several slots.
     */
    final boolean startNext() {
        if (activeTasks.size() >= maxConcurrent || pendingTasks.isEmpty()) {
            return false;
        }

        for (Object obj : pendingTasks) {
            boolean started;
            DownloadBase task = (DownloadBase) obj;
            // A task waiting to retry must pass the network check, while the others go straight to
            // startTask.
            if (task.isWaitingRetry()) {
                AppServices.getNetworkMonitor();
                NetworkState networkState = NetworkMonitor.getNetworkState();
                started = tryStartTask(task, networkState, false);
            } else {
                started = startTask(task, false);
            }
            if (started) {
                return true;
            }
        }

        return false;
    }

    static void postTaskEvent(DownloadBase task, boolean notify) {
        EventBus.dispatchEvent(new DownloadStateEvent(task, notify));
    }

    final boolean startTask(DownloadBase task, boolean restore) {
        // force lets a restored task that is already pending take a slot even when the queue is
        // full.
        boolean force = restore && pendingTasks.contains(task);

        boolean wasFull = isFull();
        boolean canStart = force || !wasFull;
        if (canStart) {
            // wasPending tells a new task from one promoted out of pending, and only a new one
            // gets a notifying state event.
            boolean wasPending = pendingTasks.remove(task);
            activeTasks.add(task);
            save();

            // start receives true only for a restored task that was not pending.
            task.start(restore && !wasPending);

            if (!wasPending) {
                postTaskEvent(task, true);
            }

            updateFullState(wasFull);

            return true;
        } else if (!pendingTasks.contains(task)) {
            pendingTasks.add(task);
            save();

            task.setActive(false);
            if (restore && task.wifiOnly) {
                task.setWifiOnly(false);
            }

            postTaskEvent(task, true);
        }

        return false;
    }

    /**
     * Rewrites the whole preferences file: it clears it, then writes one int per task, active
     * tasks first, then pending, counting from 0. Example: two active tasks and one pending task
     * get 0, 1 and 2, which restore later sorts by.
     */
    final void save() {
        QueueStorage storage = this.storage;
        DownloadQueue queue = storage.queue;
        // After stop both lists are empty, so skipping here keeps the stored order from being
        // wiped.
        if (!queue.running) {
            return;
        }

        SharedPreferences.Editor editor = storage.prefs.edit();
        editor.clear();

        int order = 0;
        for (Object task : storage.queue.activeTasks) {
            QueueStorage.saveTaskOrder(editor, (DownloadBase) task, order++);
        }
        for (Object task : storage.queue.pendingTasks) {
            QueueStorage.saveTaskOrder(editor, (DownloadBase) task, order++);
        }
        editor.apply();
    }

    /**
     * On Wi-Fi any task may start; otherwise only a task not limited to Wi-Fi may start, and only
     * while the network state reports connecting. A blocked task is removed from pending only
     * during restore, and that removal posts a state event.
     */
    final boolean tryStartTask(DownloadBase task, NetworkState networkState,
                         boolean restore) {
        boolean started;
        if (networkState.isConnectedWifi()) {
            started = startTask(task, false);
        } else {
            if (!task.wifiOnly && networkState.isConnecting()) {
                started = startTask(task, false);
            } else {
                boolean removed = restore && pendingTasks.remove(task);
                if (removed) {
                    postTaskEvent(task, false);
                }
                started = false;
            }
        }
        return started;
    }

    /**
     * With a cap of 0 or less, the queue always counts as full.
     */
    public final boolean isFull() {
        return activeTasks.size() >= maxConcurrent;
    }

    /**
     * Posts a queue event only when fullness differs from wasFull.
     */
    private void updateFullState(boolean wasFull) {
        boolean current = isFull();
        if (wasFull != current) {
            postQueueEvent();
        }
    }

    private static void postQueueEvent() {
        EventBus.dispatchEvent(new DownloadQueueEvent());
    }
}
