/*
 * Shared end action of one BookmarkAnimator run. Each call decrements the pending count, and
 * whenever that leaves it at zero or below, the callback, if there is one, receives the animator's
 * items.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

final class CountdownRunnable implements Runnable {
    final AnimationCallback callback;
    final AtomicInteger pendingCount;
    final BookmarkAnimator owner;

    CountdownRunnable(BookmarkAnimator bookmarkAnimator, AtomicInteger atomicInteger, AnimationCallback animationCallback) {
        this.owner = bookmarkAnimator;
        this.pendingCount = atomicInteger;
        this.callback = animationCallback;
    }

    @Override
    public final void run() {
        if (this.pendingCount.decrementAndGet() <= 0 && this.callback != null) {
            this.callback.onComplete(this.owner.items);
        }
    }
}
