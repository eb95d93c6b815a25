/*
 * Builds the queue's worker on its own named thread while holding the queue's lock. It then
 * reports the new worker back to the queue and wakes every thread waiting on that lock.
 */
package unnamed;

final class WorkerThread extends Thread {
    final WorkerQueueImpl owner;

    WorkerThread(WorkerQueueImpl queue, String threadName) {
        super(threadName);
        owner = queue;
    }

    @Override
    public final void run() {
        // The worker is set and announced under the same lock that waiting threads wait on, so
        // notifyAll is legal here, and a thread that wakes finds owner.worker already set.
        synchronized (owner.lock) {
            owner.worker = owner.createWorker();
            WorkerQueueImpl.onWorkerCreated(owner);
            owner.lock.notifyAll();
        }
    }
}
