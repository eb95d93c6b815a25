/*
 * Receives step sizes from AutoScrollController. The DragArea is found on the first scroll and
 * cached.
 */
package unnamed;

import com.doffman.dragarea.DragArea;
import com.opera.android.favorites.FavoriteGridView;

/**
 * Applies auto-scroll steps vertically and then posts the drag area's refresh runnable to it.
 */
final class FolderGridScrollHandler implements ScrollListener {
    final SelectionListener scroller;
    final FavoriteGridView gridView;
    private DragArea area;

    FolderGridScrollHandler(SelectionListener scroller, FavoriteGridView gridView) {
        this.scroller = scroller;
        this.gridView = gridView;
    }

    @Override
    public final void onScroll(int move) {
        // Only the vertical axis moves, and negative steps scroll up.
        this.scroller.smoothScrollBy(0, move);
        // The drag area is looked up once through the grid's root view and then reused.
        if (this.area == null) {
            this.area = (DragArea) this.gridView.getRootView().findViewById(2131492967);
        }
        this.area.post(this.area.getRefreshRunnable());
    }
}
