/*
 * Delivers each posted event on the posting thread to the handlers registered for the event's
 * class or any of its superclasses. post checks the thread policy, expands the class through a
 * cached superclass walk, queues one entry per handler in a per-thread queue, then drains that
 * queue. A handler that posts again only adds to the queue, so deliveries run in order instead of
 * nesting. Both tables are filled from outside this class, and each handler's valid flag is read
 * just before its delivery.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

/**
 * The dispatcher behind EventBus: the handler and producer tables that EventBus.register fills,
 * and delivery of a posted event to the handlers of its class and of every supertype.
 */
public final class Bus {
    /**
     * With BusThreadPolicy.DEFAULT, a post from any thread but the main thread throws
     * IllegalStateException.
     */
    final BusThreadPolicy threadPolicy;
    final HandlerFinder handlerFinder = HandlerFinder.DEFAULT;
    final ConcurrentMap<Class<?>, EventProducer> producersByType = new ConcurrentHashMap<>();
    final ConcurrentMap<Class<?>, Set<EventHandler>> handlersByType = new ConcurrentHashMap<>();
    private final String identifier;
    /**
     * Each thread has its own queue, so events posted on different threads never mix.
     */
    private final ThreadLocal<ConcurrentLinkedQueue<EventSubscription>> eventsToDispatch =
            new ThreadLocal<ConcurrentLinkedQueue<EventSubscription>>() {
                @Override
                protected ConcurrentLinkedQueue<EventSubscription> initialValue() {
                    return new ConcurrentLinkedQueue<>();
                }
            };
    /**
     * True while this thread is draining its queue, so a nested post only queues.
     */
    private final ThreadLocal<Boolean> isDispatching = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return false;
        }
    };
    /**
     * Maps a class to itself and its superclasses only. Interfaces are not walked.
     */
    private final Map<Class<?>, Set<Class<?>>> flattenHierarchyCache = new ConcurrentHashMap<>();

    Bus(BusThreadPolicy threadPolicy, String identifier) {
        this.threadPolicy = threadPolicy;
        this.identifier = identifier;
    }

    /**
     * Queues the event for each valid handler of its class and supertypes, then delivers the queue
     * unless this thread is already delivering; an event posted from a handler waits its turn.
     */
    void post(Object event) {
        if (event == null) {
            throw new NullPointerException("Event to post must not be null.");
        }
        // The check runs before anything is queued, so a rejected post leaves the queue untouched.
        threadPolicy.enforce(this);
        for (Class<?> type : flattenHierarchy(event.getClass())) {
            Set<EventHandler> handlers = getHandlersForEventType(type);
            if (handlers != null) {
                for (EventHandler handler : handlers) {
                    eventsToDispatch.get().offer(new EventSubscription(event, handler));
                }
            }
        }
        dispatchQueuedEvents();
    }

    private void dispatchQueuedEvents() {
        // A post made from a handler stops here. The outer loop is still polling and picks up the
        // new entries: if a handler of A posts B, then B reaches its handlers after every handler
        // queued for A.
        if (isDispatching.get()) {
            return;
        }
        isDispatching.set(true);
        try {
            EventSubscription queued;
            while ((queued = eventsToDispatch.get().poll()) != null) {
                // Validity is checked at delivery rather than at queuing, so a handler made
                // invalid by an earlier handler in the same drain is skipped.
                if (queued.handler.valid) {
                    queued.handler.handle(queued.target);
                }
            }
        } finally {
            // Reset even when a handler throws. Otherwise this thread would never drain again.
            // Entries left in the queue are delivered by the next post.
            isDispatching.set(false);
        }
    }

    Set<EventHandler> getHandlersForEventType(Class<?> type) {
        return handlersByType.get(type);
    }

    private Set<Class<?>> flattenHierarchy(Class<?> concreteClass) {
        Set<Class<?>> classes = flattenHierarchyCache.get(concreteClass);
        if (classes == null) {
            classes = new HashSet<>();
            LinkedList<Class<?>> parents = new LinkedList<>();
            parents.add(concreteClass);
            // For a String event the walk yields String, then Object. Object's null superclass
            // ends the walk.
            while (!parents.isEmpty()) {
                Class<?> clazz = parents.removeFirst();
                classes.add(clazz);
                if (clazz.getSuperclass() != null) {
                    parents.add(clazz.getSuperclass());
                }
            }
            // Two threads that miss at once each build an equal set, and the later put simply
            // replaces the earlier one.
            flattenHierarchyCache.put(concreteClass, classes);
        }
        return classes;
    }

    /** Hands a new registration the producer's current value; a null value is not delivered. */
    static void dispatchProducerResultToHandler(EventHandler handler, EventProducer producer) {
        Object event = producer.produceEvent();
        if (event != null && handler.valid) {
            handler.handle(event);
        }
    }

    static void reportError(String message, Throwable error) {
        IoUtils.logError("EventDispatcher", message, error);
    }

    @Override
    public String toString() {
        return "[Bus \"" + identifier + "\"]";
    }
}
