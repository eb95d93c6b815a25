package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * Counts how often each analytics call (ProfileEvent) is made in this process.
 */
public final class Profiler {
    private static final Profiler instance = new Profiler();
    private final Map<ProfileEvent, Integer> counts = new EnumMap<ProfileEvent, Integer>(ProfileEvent.class);

    private Profiler() {
    }

    public static Profiler getInstance() {
        return instance;
    }

    public final synchronized void record(ProfileEvent event) {
        Integer count = counts.get(event);
        counts.put(event, count == null ? 1 : count + 1);
    }
}
