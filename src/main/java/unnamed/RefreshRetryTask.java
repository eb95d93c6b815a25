/*
 * Reschedules itself with triple the previous delay, capped at 60 seconds, then triggers a
 * refresh: 1000, 3000, 9000, 27000, then 60000 ms.
 */
package unnamed;

final class RefreshRetryTask implements Runnable {
    final RefreshScheduler scheduler;

    RefreshRetryTask(RefreshScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        RefreshScheduler scheduler1 = this.scheduler;
        // The next attempt is posted before onRefresh runs.
        scheduler1.scheduleRetry(Math.min(scheduler1.retryDelayMs * 3L, 60000L));
        this.scheduler.callback.onRefresh();
    }
}
