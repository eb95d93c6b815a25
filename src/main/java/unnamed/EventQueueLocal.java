/*
 * Gives each thread its own thread-safe event queue, tied to a dispatcher. The queue is created
 * empty the first time that thread reads it.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

final class EventQueueLocal extends ThreadLocal {

    final EventDispatcher bus;

    /**
     * Constructor.
     * 
     * @param bus The dispatcher.
     */
    EventQueueLocal(EventDispatcher bus) {
        this.bus = bus;
    }

    @Override
    protected final Object initialValue() {
        return new ConcurrentLinkedQueue();
    }
}
