/*
 * Calls one no-argument method reflectively on a fixed target and returns its result as the event,
 * and refuses with IllegalStateException once valid is false. Two producers are equal only for the
 * same method on the very same target instance, and hashCode combines both of them.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A @Produce method on its owner. EventBus.unregister clears valid, after which it produces
 * nothing.
 */
final class EventProducer {
    final Object target;
    boolean valid = true;
    private final Method method;

    EventProducer(Object target, Method method) {
        if (target == null || method == null) {
            throw new NullPointerException("EventProducer target and method must not be null.");
        }
        this.target = target;
        this.method = method;
        // setAccessible lets invoke reach non-public methods, which is why an
        // IllegalAccessException below is treated as impossible.
        method.setAccessible(true);
    }

    Object produceEvent() {
        if (!valid) {
            throw new IllegalStateException(this + " has been invalidated and can no longer produce events.");
        }
        try {
            return method.invoke(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        } catch (InvocationTargetException e) {
            // Errors thrown by the method pass through unchanged; any other cause is wrapped in a
            // RuntimeException naming this producer.
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new RuntimeException("Producer " + this + " threw an exception.", e.getCause());
        }
    }

    @Override
    public String toString() {
        return "[EventProducer " + method + "]";
    }

    @Override
    public int hashCode() {
        return (31 + method.hashCode()) * 31 + target.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof EventProducer)) {
            return false;
        }
        EventProducer producer = (EventProducer) other;
        return method.equals(producer.method) && target == producer.target;
    }
}
