/*
 * Records the elapsed-realtime clock at construction, the start point LoadTimeTracker measures
 * from.
 */
package unnamed;

import android.os.SystemClock;

final class StartTime {
    final long startedAt;

    public StartTime() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
