/*
 * Brings ScrollTracker's accumulated scroll position back in line with the RecyclerView after its
 * content changes; ScrollTracker.scheduleScrollCheck posts it. On any axis where the view reports
 * a scroll offset of zero, the tracked coordinate is set to zero, each BoundsCallback gets the new
 * and old coordinates, and a vertical change refreshes the progress figures. The same step runs in
 * up to three blocks that read and write the tracker's public fields directly.
 */
package unnamed;

import java.util.Iterator;

final class InitialScrollRunnable implements Runnable {
    final ScrollTracker tracker;

    InitialScrollRunnable(ScrollTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        int dx;
        int dy;
        // This first block runs only when the horizontal offset is zero; it then also zeroes the
        // vertical coordinate if that offset is zero too.
        if (this.tracker.recyclerView.computeHorizontalScrollOffset() == 0) {
            dx = -this.tracker.scrollX;
            dy = 0;
            if (this.tracker.recyclerView.computeHorizontalScrollOffset() == 0) {
                dx = -this.tracker.scrollX;
            }

            if (this.tracker.recyclerView.computeVerticalScrollOffset() == 0) {
                dy = -this.tracker.scrollY;
            }

            Iterator dir = this.tracker.listeners.iterator();

            while (dir.hasNext()) {
                BoundsCallback callback = (BoundsCallback) dir.next();
                // Arguments are new x, new y, old x, old y; they are computed before the fields
                // are written, so callbacks see both positions.
                callback.onBoundsChanged(this.tracker.scrollX + dx, this.tracker.scrollY + dy, this.tracker.scrollX, this.tracker.scrollY);
            }

            // Clamped at zero, so the tracked position never goes negative.
            this.tracker.scrollX = Math.max(0, this.tracker.scrollX + dx);
            this.tracker.scrollY = Math.max(0, this.tracker.scrollY + dy);
            if (dy != 0) {
                this.tracker.updateProgress();
            }
        }
        // Example: scrollY 300 with vertical offset 0 and a nonzero horizontal offset skips the
        // first block; here callbacks get (scrollX, 0, scrollX, 300), scrollY becomes 0 and
        // progress is updated.
        if (this.tracker.recyclerView.computeVerticalScrollOffset() == 0) {
            dx = 0;
            dy = -this.tracker.scrollY;
            if (this.tracker.recyclerView.computeHorizontalScrollOffset() == 0) {
                dx = -this.tracker.scrollX;
            }

            if (this.tracker.recyclerView.computeVerticalScrollOffset() == 0) {
                dy = -this.tracker.scrollY;
            }

            Iterator dir = this.tracker.listeners.iterator();

            while (dir.hasNext()) {
                BoundsCallback callback = (BoundsCallback) dir.next();
                callback.onBoundsChanged(this.tracker.scrollX + dx, this.tracker.scrollY + dy, this.tracker.scrollX, this.tracker.scrollY);
            }

            this.tracker.scrollX = Math.max(0, this.tracker.scrollX + dx);
            this.tracker.scrollY = Math.max(0, this.tracker.scrollY + dy);
            if (dy != 0) {
                this.tracker.updateProgress();
            }
        }
        {
            // Runs every time; after an earlier block has zeroed an axis, that axis's delta here
            // is 0, so callbacks get equal new and old values and progress is refreshed only if dy
            // is still nonzero.
            dx = 0;
            dy = 0;
            if (this.tracker.recyclerView.computeHorizontalScrollOffset() == 0) {
                dx = -this.tracker.scrollX;
            }

            if (this.tracker.recyclerView.computeVerticalScrollOffset() == 0) {
                dy = -this.tracker.scrollY;
            }

            Iterator dir = this.tracker.listeners.iterator();

            while (dir.hasNext()) {
                BoundsCallback callback = (BoundsCallback) dir.next();
                callback.onBoundsChanged(this.tracker.scrollX + dx, this.tracker.scrollY + dy, this.tracker.scrollX, this.tracker.scrollY);
            }

            this.tracker.scrollX = Math.max(0, this.tracker.scrollX + dx);
            this.tracker.scrollY = Math.max(0, this.tracker.scrollY + dy);
            if (dy != 0) {
                this.tracker.updateProgress();
            }
        }
    }
}
