/*
 * Measures the time from a recorded StartTime to recordEnd for tracked objects. On the first end
 * of an object, each listener Flag not yet enabled is enabled, and the elapsed time is posted on
 * EventBus. The start entry is removed on end, so a second recordEnd for the same object does
 * nothing.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class LoadTimeTracker {

    final HashMap startTimes = new HashMap();          // monitored objects
    public final HashSet listeners = new HashSet();  // notification list

    final void recordEnd(Object object) {
        StartTime startTime = (StartTime) this.startTimes.remove(object);
        if (startTime != null) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                Flag flag = (Flag) it.next();
                // elapsedRealtime is monotonic, so wall-clock changes do not affect the
                // difference.
                Timestamp timestamp = new Timestamp(SystemClock.elapsedRealtime()
                        - startTime.startedAt);
                if (!flag.enabled) {
                    flag.enabled = true;
                    EventBus.dispatchEvent(new TimestampHolder(timestamp.timestamp));
                }
            }
        }
    }
}
