/*
 * Answers both lookups by delegating straight to the static subscription table for the given
 * target.
 */
package unnamed;

import java.util.Map;

final class DefaultHandlerFinder implements HandlerFinder {

    @Override
    public final Map findSubscribers(Object target) {
        return SubscriptionTable.getSubscribers(target);
    }

    @Override
    public final Map findProducers(Object target) {
        return SubscriptionTable.getProducers(target);
    }
}
