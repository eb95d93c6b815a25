package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * The saved state of one history entry, kept per engine, since each engine can restore only its
 * own state.
 */
public final class EntryState {
    private final Map states = new EnumMap(PageEngine.class);

    /** Stores the state the engine reported for the entry; null forgets it. */
    final void update(PageEngine engine, byte[] state) {
        if (state == null) {
            states.remove(engine);
        } else {
            states.put(engine, state);
        }
    }

    /** The state saved by the engine, or null. */
    final byte[] getBytesFor(PageEngine engine) {
        return (byte[]) states.get(engine);
    }
}
