/*
 * Tracks the RecyclerView's accumulated scroll position in public fields that ScrollForwarder
 * updates on each scroll event and InitialScrollRunnable corrects after content changes.
 * BoundsCallback listeners added through onSelected receive each position change. It also derives
 * a progress percentage, publishes it through EventBus on reset, and exposes view geometry and
 * scrolling to SelectionListener callers.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.opera.android.search.NewSearchBar;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ScrollTracker implements SelectionListener {
    public final RecyclerView recyclerView;
    public int scrollX;
    public int scrollY;
    private ScrollProgress progress;
    /**
     * Weak-keyed, so a listener that nothing else references drops out even without onDeselected.
     */
    final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    ScrollTracker(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(new ScrollForwarder(this));
        progress = new ScrollProgress();
    }

    public final void scheduleScrollCheck() {
        this.recyclerView.post(new InitialScrollRunnable(this));
    }

    /**
     * Progress is relative to the view's height, not the content range: scrollY 1500 in a 1000 px
     * view gives 150. With height 0 the double division does not throw; a positive result casts to
     * Integer.MAX_VALUE and 0/0 to 0.
     */
    public final void updateProgress() {
        if (NewSearchBar.isEnabled()) {
            EventBus.dispatchEvent(PooledIntEvent.obtain(this.scrollY));
        }

        this.progress.progress = (int)((double)this.scrollY / (double)this.getHeight() * 100.0D);
        this.progress.maxProgress = Math.max(this.progress.progress, this.progress.maxProgress);
    }

    @Override
    public final void onSelected(BoundsCallback listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void onDeselected(BoundsCallback listener) {
        this.listeners.remove(listener);
    }

    @Override
    public final boolean isAtTop() {
        return this.recyclerView.computeVerticalScrollOffset() > 0;
    }

    @Override
    public final boolean isAtBottom() {
        // True while the offset plus the visible extent is below the total scroll range.
        return this.recyclerView.computeVerticalScrollOffset() + this.recyclerView.computeVerticalScrollExtent() < this.recyclerView.computeVerticalScrollRange();
    }

    @Override
    public final int getScrollY() {
        return this.scrollY;
    }

    @Override
    public final int getHeight() {
        return this.recyclerView.getHeight();
    }

    @Override
    public final void smoothScrollBy(int x, int y) {
        this.recyclerView.smoothScrollBy(x, y);
    }

    @Override
    public final void getLocationOnScreen(int[] location) {
        this.recyclerView.getLocationOnScreen(location);
    }

    /**
     * Publishes the current progress object and starts a new one, so the published instance is not
     * written again by this tracker.
     */
    public final void resetProgress() {
        EventBus.dispatchEvent(this.progress);
        this.progress = new ScrollProgress();
    }
}
