// Stand-in for the missing native library: the engine (the VM of libom) and the libraries the app
// loads. The engine runs no program: it keeps what the app hands it (settings, its data
// directory, the handlers for data the server would push) and tells its observers when it starts.
// Nothing is pushed, since no server is there.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.NativeSimpleCallbacks;

/** The engine instance, its settings and its registered handlers. */
public final class Vm {
    private static final List<String> loadedLibraries = new ArrayList<>();
    private static final Map<String, Object> settings = new LinkedHashMap<>();
    private static final List<Object> handlers = new ArrayList<>();
    private static final List<NativeSimpleCallbacks> startObservers = new ArrayList<>();
    private static long engineHandle;
    private static boolean running;
    private static String dataPath;
    private static byte[] program;

    private Vm() {
    }

    /** Records that the app loaded the named library; the stand-in is always there. */
    public static synchronized void libraryLoaded(String name) {
        loadedLibraries.add(name);
    }

    public static synchronized List<String> loadedLibraries() {
        return new ArrayList<>(loadedLibraries);
    }

    /** Creates the engine over its data directory; its handle is never 0. */
    public static synchronized long create(String path) {
        if (engineHandle == 0) {
            engineHandle = Engine.newHandle();
        }
        dataPath = path;
        return engineHandle;
    }

    public static synchronized boolean exists() {
        return engineHandle != 0;
    }

    public static synchronized String dataPath() {
        return dataPath;
    }

    /** The engine's program (the bream/a asset); the stand-in keeps it but runs nothing. */
    public static synchronized void setProgram(byte[] bytes) {
        program = bytes;
    }

    /** Starts the engine; every start observer hears of it on the main looper. */
    public static void start() {
        List<NativeSimpleCallbacks> observers;
        synchronized (Vm.class) {
            running = true;
            observers = new ArrayList<>(startObservers);
        }
        for (final NativeSimpleCallbacks observer : observers) {
            Engine.post(new Runnable() {
                @Override
                public void run() {
                    observer.onStart();
                }
            });
        }
    }

    public static synchronized boolean isRunning() {
        return running;
    }

    public static synchronized void shutdown() {
        running = false;
    }

    public static synchronized void addStartObserver(NativeSimpleCallbacks observer) {
        startObservers.add(observer);
    }

    /** Keeps a handler the server's pushed data would go to. */
    public static synchronized void addHandler(Object handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static synchronized List<Object> handlers() {
        return new ArrayList<>(handlers);
    }

    /** Keeps a setting the app hands the engine, under the name of what it sets. */
    public static synchronized void set(String name, Object value) {
        settings.put(name, value);
    }

    public static synchronized Object get(String name) {
        return settings.get(name);
    }

    static synchronized void reset() {
        loadedLibraries.clear();
        settings.clear();
        handlers.clear();
        startObservers.clear();
        engineHandle = 0;
        running = false;
        dataPath = null;
        program = null;
    }
}
