/*
 * Builds the threads for the AppServices background executor, each named Background and given
 * priority 1, which is Thread.MIN_PRIORITY.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class BackgroundThreadFactory implements ThreadFactory {
    BackgroundThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setPriority(1);
        t.setName("Background");
        return t;
    }
}
