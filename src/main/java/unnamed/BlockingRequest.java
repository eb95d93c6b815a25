package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Fetches a URL for a caller that schedules it on the TaskScheduler and then waits on latch until
 * response is set. Each activation sends one RetryingCallback through the request queue; a failed
 * attempt that may be retried re-enables the task, so the scheduler activates it again once the
 * network is up.
 */
final class BlockingRequest extends ScheduledTask {
    final CountDownLatch latch = new CountDownLatch(1);
    final String url;
    int attempts;
    /**
     * Set before the latch is counted down, so a waiter that is released sees it.
     */
    HttpResponse response;

    BlockingRequest(String url) {
        this.url = url;
    }

    @Override
    public final void activate() {
        AppServices.getRequestQueue().enqueue(new RetryingCallback(this, this.url));
    }

    @Override
    public final boolean offer(ScheduledTask task) {
        return false;
    }

    /**
     * Takes the task off the scheduler, so it is not activated again.
     */
    final void cancelRetries() {
        release();
    }
}
