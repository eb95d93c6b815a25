/*
 * Holds an HttpRequestTask and, when run, cancels it with interruption allowed.
 */
package unnamed;

final class CancelTaskRunnable implements Runnable {
    private final HttpRequestTask task;


    CancelTaskRunnable(HttpRequestTask httpRequestTask) {
        this.task = httpRequestTask;
    }

    @Override
    public final void run() {
        task.cancel(true);
    }
}
