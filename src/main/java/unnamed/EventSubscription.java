package unnamed;

/**
 * Pairs a target object with the handler registered for it.
 */
final class EventSubscription {

    final Object target;
    final EventHandler handler;

    /**
     * Constructor.
     * 
     * @param target The target.
     * @param handler The handler.
     */
    public EventSubscription(Object target, EventHandler handler) {
        this.target = target;
        this.handler = handler;
    }
}
