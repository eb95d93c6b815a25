/*
 * Measures elapsed time on the elapsedRealtime clock, starting from creation through start(label).
 */
package unnamed;

import android.os.SystemClock;

public final class Stopwatch {
    private final long startTime;
    public final String label;
    private boolean stopped;

    private Stopwatch(String label) {
        this.label = label;
        this.startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Only the first call reports elapsed milliseconds. Later calls return -1, so a repeated stop
     * can be told apart from a real reading.
     */
    public final long stop() {
        if (this.stopped) {
            return -1;
        }
        this.stopped = true;
        return SystemClock.elapsedRealtime() - this.startTime;
    }

    /**
     * Milliseconds since start, whether or not stop was called.
     */
    public final long elapsedMillis() {
        return SystemClock.elapsedRealtime() - this.startTime;
    }

    public static Stopwatch start(String label) {
        return new Stopwatch(label);
    }
}
