/*
 * A Runnable reposted on the tracker's main-thread handler. It sends a keepalive event once 25
 * minutes pass without a hit, then schedules the next check.
 */
package unnamed;

final class KeepAliveTask implements Runnable {
    final BaseTracker tracker;

    private KeepAliveTask(BaseTracker tracker) {
        this.tracker = tracker;
    }

    KeepAliveTask(BaseTracker tracker, byte unused) {
        this(tracker);
    }

    @Override
    public final void run() {
        long lastHit = this.tracker.lastHitTime;
        long elapsed = System.currentTimeMillis() - lastHit;
        // With no hit yet it waits a full interval; otherwise it waits only the remainder, so a
        // last hit 10 minutes ago gives 15 minutes.
        if (lastHit == -1L) {
            this.tracker.handler.postDelayed(this, BaseTracker.KEEPALIVE_INTERVAL_MS);
        } else if (elapsed >= BaseTracker.KEEPALIVE_INTERVAL_MS) {
            this.tracker.sendEvent("Analytics", "Keepalive", "");
            this.tracker.handler.postDelayed(this, BaseTracker.KEEPALIVE_INTERVAL_MS);
        } else {
            this.tracker.handler.postDelayed(this, BaseTracker.KEEPALIVE_INTERVAL_MS - elapsed);
        }

    }
}
