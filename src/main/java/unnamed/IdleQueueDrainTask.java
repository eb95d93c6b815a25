/*
 * On each start event, runs every queued callback again in order, over a copy so callbacks can
 * enqueue more without disturbing the loop.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class IdleQueueDrainTask extends NativeSimpleCallbacks {
    @Override
    public final void onStart() {
        List<StartupCallback> pending = new ArrayList();
        pending.addAll(IdleQueue.queue);
        while (!pending.isEmpty()) {
            pending.remove(0).onStartup();
        }
    }
}
