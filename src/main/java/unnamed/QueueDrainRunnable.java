/*
 * Drains a DeferredCallbackQueue once its mode is ready. When the mode is not ready it does
 * nothing, leaving dequeuer set so that runPendingTask can run it again. Without a tag it delivers
 * only non-cacheable requests; with a tag it flushes everything.
 */
package unnamed;

final class QueueDrainRunnable implements Runnable {

    final DeferredCallbackQueue owner;

    QueueDrainRunnable(DeferredCallbackQueue owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.isReady()) {
            this.owner.dequeuer = null;
            if (this.owner.queue != null) {
                if (this.owner.tag == null) {
                    int i = 0;
                    // The index only advances past cacheable entries, because delivered ones are
                    // removed in place. For example, [cacheable, plain, cacheable] delivers the
                    // plain one and leaves two entries.
                    while (i < this.owner.queue.size()) {
                        if (!((HttpRequest) this.owner.queue.get(i)).isCacheable()) {
                            this.owner.deliver((HttpRequest) this.owner.queue.remove(i), null);
                        } else {
                            i++;
                        }
                    }
                } else {
                    this.owner.flushQueue();
                }
            }
        }
    }
}
