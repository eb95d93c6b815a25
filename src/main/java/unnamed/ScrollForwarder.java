/*
 * Keeps ScrollTracker's scroll position in step with RecyclerView scroll events. Each delta goes
 * to every BoundsCallback as new and old coordinates and is then added to the tracked position
 * with a floor of zero; vertical movement also refreshes progress.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.Iterator;

final class ScrollForwarder extends RecyclerView.OnScrollListener {
    final ScrollTracker tracker;

    ScrollForwarder(ScrollTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        // When the view reports zero offset on an axis, the delta is replaced so the tracked value
        // lands exactly on zero; for example, scrollY 12 at offset 0 gives dy -12.
        if (this.tracker.recyclerView.computeHorizontalScrollOffset() == 0) {
            dx = -this.tracker.scrollX;
        }

        if (this.tracker.recyclerView.computeVerticalScrollOffset() == 0) {
            dy = -this.tracker.scrollY;
        }

        Iterator iterator = this.tracker.listeners.iterator();

        while (iterator.hasNext()) {
            BoundsCallback callback = (BoundsCallback)iterator.next();
            callback.onBoundsChanged(this.tracker.scrollX + dx, this.tracker.scrollY + dy, this.tracker.scrollX, this.tracker.scrollY);
        }

        this.tracker.scrollX = Math.max(0, this.tracker.scrollX + dx);
        this.tracker.scrollY = Math.max(0, this.tracker.scrollY + dy);
        if (dy != 0) {
            this.tracker.updateProgress();
        }
    }
}
