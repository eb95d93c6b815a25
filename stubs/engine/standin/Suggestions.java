// Stand-in for the missing native library: the suggestion managers of libmini. A manager asks each
// of its providers for the query, collects their answers, and hands the merged list to the query's
// callback on the main looper: once all providers have answered, or after every answer when
// partial results are allowed. Merging drops repeats of the same suggestion text, sorts (the
// suggestions' own order: higher scores first) and keeps the first ten.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Suggestion managers by pointer, and the queries they run. */
public final class Suggestions {
    /** The most suggestions a merged list holds. */
    static final int MAX_RESULTS = 10;

    /** What the manager does with app objects it does not know the types of. */
    public interface Host {
        /** Asks provider for query; its answer comes back through answer(callbackPointer, ...). */
        void query(Object provider, String query, boolean typed, String lastQuery,
                long callbackPointer);

        void cancel(Object provider);

        /** The text that makes two suggestions the same one. */
        String keyOf(Object suggestion);

        /** Hands the merged suggestions to the query's callback. */
        void deliver(Object callback, List<Object> merged);
    }

    /** One manager: its providers and the query it runs. */
    static final class Manager {
        final List<Object> providers = new ArrayList<>();
        boolean partialResults;
        String lastQuery = "";
        Query running;
    }

    /** A query under way. */
    static final class Query {
        final Manager manager;
        final Object callback;
        final Host host;
        final Object[][] answers;
        int answered;
        boolean cancelled;

        Query(Manager manager, Object callback, Host host, int providers) {
            this.manager = manager;
            this.callback = callback;
            this.host = host;
            this.answers = new Object[providers][];
        }
    }

    private static final Map<Long, Manager> managers = new HashMap<>();
    /** Provider callback pointers: the query and the provider's place in it. */
    private static final Map<Long, Object[]> callbacks = new HashMap<>();

    private Suggestions() {
    }

    /** A new manager with no providers; its pointer is never 0. */
    public static synchronized long createManager() {
        long pointer = Engine.newHandle();
        managers.put(pointer, new Manager());
        return pointer;
    }

    public static synchronized void addProvider(long pointer, Object provider) {
        Manager manager = managers.get(pointer);
        if (manager != null) {
            manager.providers.add(provider);
        }
    }

    public static synchronized void setPartialResults(long pointer, boolean allow) {
        Manager manager = managers.get(pointer);
        if (manager != null) {
            manager.partialResults = allow;
        }
    }

    /** Starts a query, cancelling the one the manager was running. */
    public static void query(long pointer, String query, boolean typed, Object callback,
            Host host) {
        Query started;
        List<Object> providers;
        String lastQuery;
        List<Long> pointers = new ArrayList<>();
        synchronized (Suggestions.class) {
            Manager manager = managers.get(pointer);
            if (manager == null) {
                return;
            }
            cancelLocked(manager);
            providers = new ArrayList<>(manager.providers);
            started = new Query(manager, callback, host, providers.size());
            manager.running = started;
            lastQuery = manager.lastQuery;
            manager.lastQuery = query != null ? query : "";
            for (int i = 0; i < providers.size(); i++) {
                long callbackPointer = Engine.newHandle();
                callbacks.put(callbackPointer, new Object[] {started, i});
                pointers.add(callbackPointer);
            }
        }
        if (providers.isEmpty()) {
            publish(started);
            return;
        }
        for (int i = 0; i < providers.size(); i++) {
            host.query(providers.get(i), query, typed, lastQuery, pointers.get(i));
        }
    }

    /** A provider's answer, from any thread; a cancelled query's answers are dropped. */
    public static void answer(long callbackPointer, Object[] suggestions) {
        Query query;
        boolean publish;
        synchronized (Suggestions.class) {
            Object[] entry = callbacks.get(callbackPointer);
            if (entry == null) {
                return;
            }
            query = (Query) entry[0];
            int index = (Integer) entry[1];
            if (query.cancelled) {
                return;
            }
            if (query.answers[index] == null) {
                query.answered++;
            }
            query.answers[index] = suggestions != null ? suggestions : new Object[0];
            publish = query.manager.partialResults || query.answered == query.answers.length;
        }
        if (publish) {
            publish(query);
        }
    }

    private static void publish(final Query query) {
        final List<Object> merged;
        synchronized (Suggestions.class) {
            merged = merge(query);
        }
        Engine.post(new Runnable() {
            @Override
            public void run() {
                if (!query.cancelled) {
                    query.host.deliver(query.callback, merged);
                }
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<Object> merge(Query query) {
        List all = new ArrayList<>();
        for (Object[] answer : query.answers) {
            if (answer != null) {
                for (Object suggestion : answer) {
                    if (suggestion != null) {
                        all.add(suggestion);
                    }
                }
            }
        }
        Collections.sort(all);
        List<Object> merged = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Object suggestion : (List<Object>) all) {
            if (merged.size() == MAX_RESULTS) {
                break;
            }
            if (seen.add(query.host.keyOf(suggestion))) {
                merged.add(suggestion);
            }
        }
        return merged;
    }

    /** Cancels the manager's query: its providers are told, and no answer is handed on. */
    public static void cancel(long pointer) {
        Query query;
        synchronized (Suggestions.class) {
            Manager manager = managers.get(pointer);
            query = manager != null ? manager.running : null;
            if (manager != null) {
                cancelLocked(manager);
            }
        }
        if (query != null) {
            for (Object provider : new ArrayList<>(query.manager.providers)) {
                query.host.cancel(provider);
            }
        }
    }

    private static void cancelLocked(Manager manager) {
        if (manager.running != null) {
            manager.running.cancelled = true;
            manager.running = null;
        }
    }

    public static synchronized void destroyManager(long pointer) {
        Manager manager = managers.remove(pointer);
        if (manager != null) {
            cancelLocked(manager);
        }
    }

    public static synchronized void destroyCallback(long callbackPointer) {
        callbacks.remove(callbackPointer);
    }

    static synchronized void reset() {
        for (Manager manager : managers.values()) {
            cancelLocked(manager);
        }
        managers.clear();
        callbacks.clear();
    }
}
