/*
 * Retries a swipe-refresh callback while retrying is switched on. With a network connection it
 * runs a retry loop on the main thread that starts at one second; without one it subscribes to the
 * network monitor and waits. update recomputes all of this from the started flag and the current
 * connectivity on scheduleRetry(), cancelRetry() and every network change. A switch from
 * disconnected to connected while started also fires one immediate refresh.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

public final class RefreshScheduler implements NetworkListener {

    private final NetworkStateMonitor monitor;
    final SwipeRefreshLayout.OnRefreshListener callback;
    private final Handler handler;
    private final Runnable retryTask;
    /**
     * -1 means no retry is posted; otherwise it holds the delay of the posted retry.
     */
    long retryDelayMs;
    private boolean started;
    private boolean registered;
    /**
     * Connectivity seen by the previous update. It starts false, so a first update while connected
     * counts as a change.
     */
    private boolean lastVisible;

    public RefreshScheduler(NetworkStateMonitor monitor, SwipeRefreshLayout.OnRefreshListener callback) {
        // Bound to the main looper, so retries and onRefresh run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.retryTask = new RefreshRetryTask(this);
        this.retryDelayMs = -1L;
        this.monitor = monitor;
        this.callback = callback;
    }

    public final void scheduleRetry() {
        started = true;
        update();
    }

    public final void cancelRetry() {
        started = false;
        update();
    }

    /**
     * Posts the task once; RefreshRetryTask calls back here to chain the next attempt.
     */
    final void scheduleRetry(long delayMs) {
        this.retryDelayMs = delayMs;
        handler.postDelayed(this.retryTask, this.retryDelayMs);
    }

    @Override // from NetworkListener
    public final void onNetworkChanged() {
        update();
    }

    private void update() {
        NetworkStateMonitor monitor = this.monitor;
        if (!monitor.observing) {
            // A monitor that is not observing may hold outdated state, so it is read fresh before
            // use.
            monitor.updateState(NetworkMonitor.getNetworkState());
        }
        boolean connected = monitor.connected;

        boolean visibleChanged = (connected != this.lastVisible);
        this.lastVisible = connected;

        if (connected || !this.started) {
            if (this.registered) {
                // Has network or needs no retry: unsubscribe
                this.registered = false;
                monitor.listeners.remove(this);
                // The monitor stops observing once its last listener leaves.
                if (monitor.listeners.isEmpty() && monitor.observing) {
                    monitor.observing = false;
                    monitor.tracker.removeListener(monitor);
                }
            }
        } else if (this.started && !this.registered) {
            // No network, needs retry: subscribe
            this.registered = true;
            monitor.listeners.add(this);
            if (!monitor.observing) {
                monitor.observing = true;
                monitor.tracker.addListener(monitor);
                // The state is read right away because the monitor has only just started
                // observing.
                monitor.updateState(NetworkMonitor.getNetworkState());
            }
        }

        if (this.started && connected) {
            // Start retrying if not already started
            if (this.retryDelayMs < 0L) {
                // The first retry comes after 1000 ms, and RefreshRetryTask then grows the delay.
                scheduleRetry(1000L);
            }
        } else if (this.retryDelayMs >= 0L) {
            // cancel pending retry
            this.retryDelayMs = -1L;
            // Removing the posted task breaks the chain, since each run reposts itself.
            handler.removeCallbacks(retryTask);
        }

        // For example, started while offline, then connected: visibleChanged is true, so one
        // refresh fires now in addition to the retry scheduled above.
        if (visibleChanged && connected && this.started) {
            callback.onRefresh();
        }
    }
}
