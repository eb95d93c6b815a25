/*
 * Finds the @Subscribe and @Produce methods of a class by walking it and its superclasses up to
 * Object, then wraps the cached methods into handler objects bound to one owner on every lookup.
 * Both getProducers and getSubscribers fill the caches on first use of a class through
 * loadMethods, which builds both maps in one pass and stores them together. The check and the load
 * are not a single step, so two threads may both build the entry for one class; each builds it
 * from the same methods. A malformed annotated method throws before anything is stored, so every
 * later lookup of that class throws again.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the @Subscribe and @Produce methods of an owner's class and its superclasses, caching the
 * methods per class.
 */
final class SubscriptionTable {
    private static final Map<Class<?>, Map<Class<?>, Set<Method>>> subscriberMethods =
            new ConcurrentHashMap<>();
    private static final Map<Class<?>, Map<Class<?>, Method>> producerMethods =
            new ConcurrentHashMap<>();

    private SubscriptionTable() {
    }

    private static void loadMethods(Class<?> ownerClass) {
        Map<Class<?>, Set<Method>> subscribers = new HashMap<>();
        Map<Class<?>, Method> producers = new HashMap<>();
        // Method name plus parameter types; the walk starts at the owner's class, so a subclass
        // method shadows a superclass one with the same signature.
        Set<String> seenSignatures = new HashSet<>();
        for (Class<?> type = ownerClass; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                // Bridge methods are skipped so each method is registered only with its declared
                // parameter type.
                if (method.isBridge()) {
                    continue;
                }
                // Only annotated non-private methods are recorded; private ones are never skipped,
                // and a superclass annotated method is still registered when the subclass
                // overrides it without the annotation.
                if ((method.isAnnotationPresent(Subscribe.class) || method.isAnnotationPresent(Produce.class))
                        && !Modifier.isPrivate(method.getModifiers())
                        && !seenSignatures.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
                    continue;
                }
                if (method.isAnnotationPresent(Subscribe.class)) {
                    Class<?>[] parameters = method.getParameterTypes();
                    if (parameters.length != 1) {
                        throw new IllegalArgumentException("Method " + method
                                + " has @Subscribe but needs exactly one parameter.");
                    }
                    // Keyed by the exact parameter class; several methods may handle the same
                    // event type.
                    Set<Method> methods = subscribers.get(parameters[0]);
                    if (methods == null) {
                        methods = new HashSet<>();
                        subscribers.put(parameters[0], methods);
                    }
                    methods.add(method);
                } else if (method.isAnnotationPresent(Produce.class)) {
                    Class<?> eventType = method.getReturnType();
                    // Void.TYPE is the return type of a void method.
                    if (method.getParameterTypes().length != 0 || eventType == Void.TYPE) {
                        throw new IllegalArgumentException("Method " + method
                                + " has @Produce but takes parameters or returns nothing.");
                    }
                    // Two producers for one type, for example differently named methods returning
                    // the same class, are rejected.
                    if (producers.containsKey(eventType)) {
                        throw new IllegalArgumentException("Producer for type " + eventType
                                + " has already been registered.");
                    }
                    producers.put(eventType, method);
                }
            }
        }
        subscriberMethods.put(ownerClass, subscribers);
        producerMethods.put(ownerClass, producers);
    }

    static Map<Class<?>, EventProducer> getProducers(Object owner) {
        Class<?> ownerClass = owner.getClass();
        if (!producerMethods.containsKey(ownerClass)) {
            loadMethods(ownerClass);
        }
        Map<Class<?>, EventProducer> found = new HashMap<>();
        // A fresh map of producers bound to this owner is built on each call; the cached methods
        // are shared.
        for (Map.Entry<Class<?>, Method> entry : producerMethods.get(ownerClass).entrySet()) {
            found.put(entry.getKey(), new EventProducer(owner, entry.getValue()));
        }
        return found;
    }

    static Map<Class<?>, Set<EventHandler>> getSubscribers(Object owner) {
        Class<?> ownerClass = owner.getClass();
        if (!subscriberMethods.containsKey(ownerClass)) {
            loadMethods(ownerClass);
        }
        Map<Class<?>, Set<EventHandler>> found = new HashMap<>();
        for (Map.Entry<Class<?>, Set<Method>> entry : subscriberMethods.get(ownerClass).entrySet()) {
            // A fresh set for each event type, so the caller's handlers never alias the cache.
            Set<EventHandler> handlers = new HashSet<>();
            for (Method method : entry.getValue()) {
                handlers.add(new ReflectiveEventHandler(owner, method));
            }
            found.put(entry.getKey(), handlers);
        }
        return found;
    }
}
