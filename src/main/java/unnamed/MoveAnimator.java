/*
 * Makes each visible row reappear centred on a given point and slides it back to its place in the
 * list, running the shared end action when the slide ends. BookmarkDragListener uses it for a drop
 * that lands on no folder.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.opera.android.bookmarks.BookmarksListView;

import java.util.List;

final class MoveAnimator extends BookmarkAnimator {
    private final int targetX;
    private final int targetY;

    MoveAnimator(List<DropTarget> items, BookmarksListView listView, int x, int y, byte unused) {
        this(items, listView, x, y);
    }

    private MoveAnimator(List<DropTarget> items, BookmarksListView listView, int x, int y) {
        super(items, listView, (byte) 0);
        this.targetX = x;
        this.targetY = y;
    }

    @Override
    protected final void animateLayout(FrameLayout layout, Runnable endAction) {
        layout.setVisibility(View.VISIBLE);
        // Example: with target (200, 300) and a 100 by 40 row at left 0 and top 500, the row
        // starts translated by (150, -220) and animates to (0, 0).
        int x = this.targetX - (layout.getWidth() / 2);
        int y = this.targetY - (layout.getHeight() / 2);
        MoveListener listener = new MoveListener(this, endAction);
        int left = layout.getLeft();
        int top = layout.getTop();
        layout.setVisibility(View.VISIBLE);
        // Start centred on the drop point and slide back into the row's place.
        AndroidUtils.setViewTranslationX(layout, x - left);
        AndroidUtils.setViewTranslationY(layout, y - top);
        ViewPropertyAnimator.animate(layout).setInterpolator(Interpolators.STANDARD).translationX(0.0f).translationY(0.0f).setDuration(this.listView.getResources().getInteger(2131623942)).setListener(listener);
    }
}
