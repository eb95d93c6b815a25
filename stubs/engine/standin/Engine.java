// Stand-in for the missing native library (libutil, libom, libmini): what its parts share. The
// parts keep their state in plain Java; answers that the library would give later reach the app's
// callbacks on the main looper, and network work runs on background threads.
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/** Threads, handles and the reset of every part of the stand-in. */
public final class Engine {
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final AtomicInteger generation = new AtomicInteger();
    private static final ExecutorService background =
            Executors.newCachedThreadPool(new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                @Override
                public Thread newThread(Runnable task) {
                    Thread thread = new Thread(task, "standin-engine-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private Engine() {
    }

    /** A new handle, never 0 and never handed out twice. */
    public static long newHandle() {
        return nextHandle.getAndIncrement();
    }

    /** The app's class of that name, for classes the stand-in can't name while they're left out. */
    public static Class<?> appClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the task on the main looper after what is queued there. */
    public static void post(Runnable task) {
        post(new Handler(Looper.getMainLooper()), task);
    }

    /** Runs the task on the handler's looper, unless the stand-in was reset in between. */
    public static void post(Handler handler, final Runnable task) {
        final int posted = generation.get();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (posted == generation.get()) {
                    task.run();
                }
            }
        });
    }

    /** Runs the task on a background thread. */
    public static void runInBackground(final Runnable task) {
        final int started = generation.get();
        background.execute(new Runnable() {
            @Override
            public void run() {
                if (started == generation.get()) {
                    task.run();
                }
            }
        });
    }

    /** Forgets everything: the state of every part, and answers still under way. */
    public static void reset() {
        generation.incrementAndGet();
        Vm.reset();
        SearchEngines.reset();
        History.reset();
        Credentials.reset();
        Accounts.reset();
        Sync.reset();
        Pages.reset();
        HttpRequests.reset();
        Favorites.reset();
        Bookmarks.reset();
        Urls.reset();
        Suggestions.reset();
        Downloads.reset();
    }
}
