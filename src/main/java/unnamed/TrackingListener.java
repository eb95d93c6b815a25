/*
 * Receives logged entries, each with memory info, time, class name and stack trace, and can start,
 * stop and clear.
 */
package unnamed;

import java.util.List;
import java.util.Map;

interface TrackingListener {

    void log(Map systemMemoryInfo, long currentTime, String className, List stackTrace);

    void start();

    void stop();

    void clear();
}
