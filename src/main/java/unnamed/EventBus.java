/*
 * Wraps one process-wide Bus. dispatchEvent posts an event and, once the outermost dispatch
 * returns, recycles every Recyclable event collected during it; postOnMainThread moves that call
 * onto the main looper when it is called from another thread. register and unregister find an
 * owner's producer and subscriber methods, through the owner itself when it implements
 * HandlerFinder and through the bus's finder otherwise, and update the bus's type-keyed producer
 * and handler maps. registerScoped also records owners per BusChannel so that unregisterScoped can
 * remove them together.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventBus {

	/**
	 * Sole instance; every static method works on its bus, maps and counter.
	 */
	private static final EventBus instance = new EventBus();
	/**
	 * Bound to the main looper; used for posts that come from other threads.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Bus bus;
    /**
     * Owners added through registerScoped, per channel; a list is created on first use and removed
     * whole by unregisterScoped.
     */
    private final EnumMap<BusChannel, List<Object>> channelListeners = new EnumMap(BusChannel.class);
    /**
     * Recyclable events seen since the outermost dispatch started, in arrival order.
     */
    private final List<Recyclable> deferredEvents = new LinkedList();
	/**
	 * Number of dispatchEvent calls currently on the stack.
	 */
	private int dispatchDepth;

	private EventBus() {
		bus = new Bus(BusThreadPolicy.DEFAULT, "main-bus");
	}

    public static void dispatchEvent(Object event) {
		// Example of the nesting: A is dispatched (depth 1) and its handler posts B (depth 2); B's
		// finally drops the depth to 1 and recycles nothing, then A's finally drops it to 0 and
		// recycles A and then B.
		instance.dispatchDepth++;

		// Должен поддерживать события, которые могут посылать другие события при обработке
        if (event instanceof Recyclable) {
            instance.deferredEvents.add((Recyclable) event);
        }

		// The finally block keeps the depth count and the recycling correct even when a handler
		// throws.
		try {
			instance.bus.post(event);
		} finally {
			if (--instance.dispatchDepth == 0) {
				for (Recyclable deferredEvent : instance.deferredEvents) {
					deferredEvent.recycle();
				}
				instance.deferredEvents.clear();
			}
		}
	}
    
	public static void postOnMainThread(Object event) {
		// On the main thread the event is dispatched at once; otherwise it is wrapped and queued
		// on the main looper, so both dispatch and recycling run there.
		if (MainThread.isMainThread()) {
			dispatchEvent(event);
		} else {
			mainHandler.post(new MainThreadPost(event));
		}
	}

	public static void register(Object handlersOwner) {
		Bus bus = instance.bus;
		Map foundHandlerMethods;
		if (handlersOwner == null) {
			throw new NullPointerException("Object to register must not be null.");
		} else {
			// The thread policy is checked before any map is changed.
			bus.threadPolicy.enforce(bus);
			// An owner that implements HandlerFinder lists its own methods; otherwise the bus's
			// finder scans it.
			if (handlersOwner instanceof HandlerFinder) {
				foundHandlerMethods = ((HandlerFinder) handlersOwner).findProducers(handlersOwner);
			} else {
				foundHandlerMethods = bus.handlerFinder.findProducers(handlersOwner);
			}

			for (Class<?> type : (Set<Class<?>>) foundHandlerMethods.keySet()) {
				EventProducer producer = (EventProducer) foundHandlerMethods.get(type);
				// One producer per event type: putIfAbsent keeps the existing producer, and the
				// clash throws.
				EventProducer existingProducer = bus.producersByType.putIfAbsent((Class) type, producer);
				if (existingProducer != null) {
					throw new IllegalArgumentException(
						"Producer method for type " + type + " found on type "
						+ String.valueOf(producer.target.getClass()) + ", but already registered by type "
						+ String.valueOf(existingProducer.target.getClass()) + "."
					);
				}

				// Handlers already registered for this type receive the new producer's result
				// right away.
				Set<EventHandler> handlers = (Set) bus.handlersByType.get(type);
				if (handlers != null && !handlers.isEmpty()) {
					Iterator handlerIterator = handlers.iterator();

					while (handlerIterator.hasNext()) {
						EventHandler handler = (EventHandler) handlerIterator.next();
						Bus.dispatchProducerResultToHandler(handler, producer);
					}
				}
			}

			if (handlersOwner instanceof HandlerFinder) {
				foundHandlerMethods = ((HandlerFinder) handlersOwner).findSubscribers(handlersOwner);
			} else {
				foundHandlerMethods = bus.handlerFinder.findSubscribers(handlersOwner);
			}
			Iterator methodIterator = foundHandlerMethods.keySet().iterator();

			Set<EventHandler> handlers;
			Class eventType;
			while (methodIterator.hasNext()) {
				eventType = (Class) methodIterator.next();
				handlers = (Set) bus.handlersByType.get(eventType);
				// Creates the type's handler set on first use; if putIfAbsent finds a set inserted
				// meanwhile, that set is used instead.
				if (handlers == null) {
					Set<EventHandler> newHandlers = new CopyOnWriteArraySet<>();
					handlers = (Set) bus.handlersByType.putIfAbsent(eventType, newHandlers);
					if (handlers == null) {
						handlers = newHandlers;
					}
				}

				// addAll returns false only when every found handler was already in the set, which
				// marks a repeated register.
				boolean success = handlers.addAll((Set) foundHandlerMethods.get(eventType));
				if (!success) {
					throw new IllegalArgumentException("Object already registered.");
				}
			}

			// Second pass, after all handlers are added: each new handler whose type has a valid
			// producer receives that producer's result.
			methodIterator = foundHandlerMethods.entrySet().iterator();
			while (methodIterator.hasNext()) {
				Entry<Class<?>, Set<EventHandler>> entry =
					(Entry) methodIterator.next();
				eventType = (Class) entry.getKey();
				EventProducer producer = bus.producersByType.get(eventType);
				if (producer != null && producer.valid) {
					Iterator handlerIterator = ((Set) entry.getValue()).iterator();
					while (handlerIterator.hasNext()) {
						EventHandler handler =
							(EventHandler) handlerIterator.next();
						// A handler may unregister the producer's owner during dispatch, which
						// clears valid; the loop stops at that point.
						if (!producer.valid) {
							break;
						}

						// Handlers invalidated by an unregister in the middle of this loop are
						// skipped.
						if (handler.valid) {
							Bus.dispatchProducerResultToHandler(handler, producer);
						}
					}
				}
			}
		}
	}

	public static void unregister(Object handlersOwner) {
		try {
			Bus bus = instance.bus;
			Set handlers;
			Iterator methodIterator;
			Entry entry;
			Class eventType;
			EventProducer existingProducer;
			// A null owner throws NullPointerException, which the catch below does not handle.
			if (handlersOwner == null) {
				throw new NullPointerException("Object to unregister must not be null.");
			} else {
				EventProducer producerToRemove;
				bus.threadPolicy.enforce(bus);
				if (handlersOwner instanceof HandlerFinder) {
					handlers = ((HandlerFinder) handlersOwner).findProducers(handlersOwner).entrySet();
				} else {
					handlers = bus.handlerFinder.findProducers(handlersOwner).entrySet();
				}

				methodIterator = handlers.iterator();
				while (methodIterator.hasNext()) {
					entry = (Entry) methodIterator.next();
					eventType = (Class) entry.getKey();
					existingProducer = bus.producersByType.get(eventType);
					producerToRemove = (EventProducer) entry.getValue();
					// The found producer must equal the one registered for its type.
					if (producerToRemove == null || !producerToRemove.equals(existingProducer)) {
						throw new IllegalArgumentException(
							"Missing event producer for an annotated method. Is " + handlersOwner.getClass() + " registered?");
					}
					// Marking the removed producer invalid stops register's dispatch loop from
					// using it further.
					bus.producersByType.remove(eventType).valid = false;
				}

				if (handlersOwner instanceof HandlerFinder) {
					handlers = ((HandlerFinder) handlersOwner).findSubscribers(handlersOwner).entrySet();
				} else {
					handlers = bus.handlerFinder.findSubscribers(handlersOwner).entrySet();
				}

				methodIterator = handlers.iterator();
				while (methodIterator.hasNext()) {
					entry = (Entry) methodIterator.next();
					eventType = (Class) entry.getKey();
					Set<EventHandler> eventHandlers = bus.getHandlersForEventType((Class<?>) eventType);
					Collection<EventHandler> producerHandlers = (Collection) entry.getValue();
					// Every found handler must be present in the registered set for its type.
					if (eventHandlers == null || !eventHandlers.containsAll(producerHandlers)) {
						throw new IllegalArgumentException(
							"Missing event handler for an annotated method. Is " + String.valueOf(handlersOwner.getClass()) + " registered?");
					}

					Iterator<EventHandler> handlerIterator = eventHandlers.iterator();

					while (handlerIterator.hasNext()) {
						EventHandler handler = handlerIterator.next();
						if (producerHandlers.contains(handler)) {
							// Handlers are invalidated before removal so that register's valid
							// check skips them.
							handler.valid = false;
						}
					}

					eventHandlers.removeAll(producerHandlers);
				}
			}
		} catch (IllegalArgumentException e) {
			// Mismatch errors are only logged, so the caller never sees an
			// IllegalArgumentException from unregister.
			IoUtils.logError("EventDispatcher", "Error when unregistering event handler", e);
		}
	}

	public static void registerScoped(Object handlersOwner, BusChannel channel) {
		List<Object> listeners;
		if(!instance.channelListeners.containsKey(channel)) {
			listeners = new LinkedList();
			instance.channelListeners.put(channel, listeners);
		} else {
			listeners = instance.channelListeners.get(channel);
		}

		// register runs before the owner is recorded, so an owner whose register throws is not
		// tracked.
		register(handlersOwner);
		listeners.add(handlersOwner);
	}

	public static void unregisterScoped(BusChannel channel) {
		List<Object> listeners = instance.channelListeners.get(channel);
		if(listeners != null) {
			// unregister logs its own argument errors, so one failing owner does not stop the
			// rest.
			for(Object listener : listeners) {
				unregister(listener);
			}
			// Removing the entry lets the next registerScoped start the channel with an empty
			// list.
			instance.channelListeners.remove(channel);
		}
	}

}
