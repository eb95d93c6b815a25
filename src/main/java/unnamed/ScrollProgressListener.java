/*
 * On every scroll, reports the horizontal position of the holder's RecyclerView as a percentage to
 * the default state tracker.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

final class ScrollProgressListener extends RecyclerView.OnScrollListener {
    final ScrollableHolder owner;

    ScrollProgressListener(ScrollableHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // A zero range is skipped to avoid dividing by zero; offset 150 of range 600 gives 25, and
        // fractions are truncated.
        if (this.owner.recyclerView.computeHorizontalScrollRange() != 0) {
            AppServices.getDefaultStateTracker().setProgress((int) ((((float) this.owner.recyclerView.computeHorizontalScrollOffset()) / ((float) this.owner.recyclerView.computeHorizontalScrollRange())) * 100.0f));
        }
    }
}
