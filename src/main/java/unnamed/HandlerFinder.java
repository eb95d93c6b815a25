/*
 * Looks up the subscriber and producer maps for a target. DEFAULT uses the static table.
 */
package unnamed;

import java.util.Map;

public interface HandlerFinder {

    HandlerFinder DEFAULT = new DefaultHandlerFinder();

    Map findSubscribers(Object target);

    Map findProducers(Object target);
}
