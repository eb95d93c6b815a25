/*
 * Invokes one method reflectively on a target object. A handler's identity is the target instance
 * plus the method. Its hash is cached at construction from the method, the target, the return type
 * and the first parameter type. Exceptions thrown inside the method are reported to the bus, while
 * Errors are rethrown unchanged.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectiveEventHandler extends EventHandler {

    private final Object target;
    private final Method method;
    private final int hash;

    /**
     * Constructor.
     * 
     * @param target The target.
     * @param method The method.
     * @throws NullPointerException if either <span>target</span>
     *         or <span>method</span> is null.
     */
    ReflectiveEventHandler(Object target, Method method) {
        // The null checks come before any use, so construction fails at once with a message naming
        // the missing argument.
        if (target == null) {
            throw new NullPointerException(
                "ReflectiveEventHandler target cannot be null."
            );
        }

        if (method == null) {
            throw new NullPointerException(
                "ReflectiveEventHandler method cannot be null."
            );
        }

        this.target = target;
        this.method = method;
        // Access is enabled here so that non-public methods can be invoked when events are
        // dispatched.
        this.method.setAccessible(true);

        final Class[] paramTypes = method.getParameterTypes();
        // The hash can be computed once because the target and method are final. For a method with
        // no parameters, the last term is skipped.
        int hashCode = ((31 + this.method.hashCode()) * 31) + this.target.hashCode();

        hashCode = (hashCode * 31) + this.method.getReturnType().hashCode();
        this.hash = paramTypes.length > 0 ? 
            (hashCode * 31) + paramTypes[0].hashCode()
            : hashCode;
    }

    @Override
    public final void handle(Object event) {
        if (!this.valid) {
            throw new IllegalStateException(
                this.toString() + " has been invalidated and can no longer handle events."
            );
        }

        try {
            // The event is passed as the only argument.
            this.method.invoke(this.target, event);
        } catch (IllegalAccessException error) {
            // Access was enabled in the constructor, so this failure is treated as impossible.
            throw new AssertionError(error);
        } catch (InvocationTargetException invocation) {
            final Throwable cause = invocation.getCause();

            // Errors thrown by the method propagate as they are. Any other exception is reported
            // instead of thrown.
            if (cause instanceof Error) {
                throw (Error) cause;
            }

            Bus.reportError("Could not dispatch event: " + event.getClass() 
                + " to handler " + this, invocation);
        }
    }

    @Override
    public final String toString() {
        return "[ReflectiveEventHandler " + this.method + "]";
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final boolean equals(Object another) {
        if (this == another) {
            return true;
        }

        if (another == null) {
            return false;
        }

        if (this.getClass() != another.getClass()) {
            return false;
        }

        final ReflectiveEventHandler other = (ReflectiveEventHandler) another;

        // The hash gives a quick reject before the target is compared by reference and the method
        // by equals.
        if (this.hashCode() != other.hashCode()) {
            return false;
        }

        if (this.target != other.target) {
            return false;
        }

        if (!this.method.equals(other.method)) {
            return false;
        }

        return true;
    }
}
