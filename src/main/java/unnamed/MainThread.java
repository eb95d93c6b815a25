/*
 * Main-thread helpers: a check for whether the caller is on it, and a way to run a BlockingTask
 * there and block until it returns.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private static final Handler mainHandler;

    public static void init() {
    }

    public static void release() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Must not be called on the main thread, because wait blocks it and the posted task could
     * never run. Holding r's lock while posting keeps notify from firing before wait releases the
     * lock.
     */
    public static Object runOnMainAndWait(BlockingTask r) throws InterruptedException {
        synchronized (r) {
            mainHandler.post(r);
            r.wait();
            return r.result;
        }
    }
}
