package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics property: the parameters sent with every hit (its tracking id first), a throttle
 * and the dispatcher the hits go to. Made by TrackerFactory.
 */
public final class Tracker {
    public final Map<String, String> defaultParams = new HashMap<String, String>();
    public final HitThrottle hitThrottle = new HitThrottle();
    public final Dispatcher dispatcher;
    public final String name;

    Tracker(String trackingId, String name, Dispatcher dispatcher) {
        this.name = name;
        this.dispatcher = dispatcher;
        defaultParams.put("&tid", trackingId);
    }

    /** Sets a parameter sent with every later hit; null removes it. */
    public final void set(String key, String value) {
        if (value == null) {
            defaultParams.remove(key);
        } else {
            defaultParams.put(key, value);
        }
    }
}
