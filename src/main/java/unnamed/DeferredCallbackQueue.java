/*
 * Holds HTTP requests on the main thread until the FlaggedTaskQueue mode given at construction is
 * ready, then passes them to the subclass's deliver. enqueue moves each request onto the main
 * looper through DispatchRunnable. dispatch then either delivers the request at once or queues it
 * and schedules a single QueueDrainRunnable. Setting a tag with cancelByTag makes later flushes
 * deliver every queued request, cacheable ones included, under that tag.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

abstract class DeferredCallbackQueue implements RequestQueue {
    List queue = new ArrayList();
    protected Handler handler = new Handler(Looper.getMainLooper());
    Runnable dequeuer;
    String tag;

    private final int threadMode;

    protected DeferredCallbackQueue(int threadMode) {
        this.threadMode = threadMode;
    }

    @Override
    public void enqueue(HttpRequest request) {
        // Calls made on the main thread dispatch directly. Calls from other threads are posted, so
        // the queue is only touched from the main looper.
        if (this.handler.getLooper() == Looper.myLooper()) {
            this.dispatch(request);
        } else {
            this.handler.post(new DispatchRunnable(this, request));
        }
    }

    protected boolean isReady() {
        return FlaggedTaskQueue.hasFlags(this.threadMode);
    }

    protected void dispatch(HttpRequest request) {
        if (this.isReady()) {
            // While ready and untagged, cacheable requests are kept in the queue rather than
            // delivered. QueueDrainRunnable also skips them.
            if (request.isCacheable() && this.tag == null) {
                this.queue.add(request);
            } else {
                this.deliver(request, this.tag);
            }
        } else {
            this.queue.add(request);
            // Only one drainer is scheduled at a time. QueueDrainRunnable clears this field when
            // it runs in the ready state.
            if (this.dequeuer == null) {
                this.dequeuer = new QueueDrainRunnable(this);
                FlaggedTaskQueue.post(this.dequeuer, this.threadMode);
            }
        }
    }

    protected abstract void deliver(HttpRequest request, String tag);

    /**
     * Runs the scheduled drainer at once instead of waiting for the posted one. It does nothing
     * unless the mode is ready and a drainer exists.
     */
    protected final void runPendingTask() {
        if (this.isReady() && this.dequeuer != null) {
            this.dequeuer.run();
        }
    }

    final void flushQueue() {
        List backup = this.queue;
        // The list is detached before delivery. After a flush the queue stays null, so cancelByTag
        // will not flush again.
        this.queue = null;
        if (backup != null) {
            for (HttpRequest request : (List<HttpRequest>) backup) {
                this.deliver(request, this.tag);
            }
        }
    }

    @Override
    public void cancelByTag(String tag) {
        this.tag = tag;
        if (this.tag != null && this.isReady() && this.queue != null) {
            this.flushQueue();
        }
    }


}
