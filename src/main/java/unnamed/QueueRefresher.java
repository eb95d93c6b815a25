/*
 * Runnable behind the queue's delayed save: it saves the order, then starts pending tasks until
 * the slots fill or nothing starts.
 */
package unnamed;

final class QueueRefresher implements Runnable {
    final DownloadQueue queue;

    QueueRefresher(DownloadQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        queue.save();

        int concurrent = queue.maxConcurrent - queue.activeTasks.size();
        for (int i = 0; i < concurrent && queue.startNext(); i++) {
        }
    }
}
