/*
 * Takes logged entries in the same form, can start and stop, and exposes the current AdSession.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

interface TrackingSource {

    void log(Map systemMemoryInfo, long currentTime, String className, Collection stackTrace);


    void start();


    void stop();


    AdSession getSession();
}
