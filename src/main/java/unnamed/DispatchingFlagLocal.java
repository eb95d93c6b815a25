/*
 * A per-thread boolean flag tied to an event dispatcher. It starts as false on each thread.
 */
package unnamed;

final class DispatchingFlagLocal extends ThreadLocal {

    final EventDispatcher bus;

    /**
     * Constructor.
     * 
     * @param bus The dispatcher.
     */
    DispatchingFlagLocal(EventDispatcher bus) {
        this.bus = bus;
    }

    @Override
    protected final Object initialValue() {
        return false;
    }
}
