/*
 * Slides each visible row vertically by a fixed offset while holding the horizontal translation at
 * zero. SlideListener then resets the translation and runs the shared end action. animateReorder
 * builds this animator with a one-row offset, negative to slide rows up.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.opera.android.bookmarks.BookmarksListView;

import java.util.List;

final class SlideAnimator extends BookmarkAnimator {
    private final int unusedOffset;
    private final int targetOffset;

    SlideAnimator(List<DropTarget> items, BookmarksListView listView, int startOffset, byte unused) {
        this(items, listView, startOffset);
    }

    private SlideAnimator(List<DropTarget> items, BookmarksListView listView, int startOffset) {
        super(items, listView, (byte) 0);
        this.unusedOffset = 0;
        this.targetOffset = startOffset;
    }

    @Override
    protected final void animateLayout(FrameLayout layout, Runnable endAction) {
        layout.setVisibility(View.VISIBLE);
        ViewPropertyAnimator.animate(layout).setInterpolator(Interpolators.STANDARD).translationX(this.unusedOffset).translationY(this.targetOffset).setDuration(this.listView.getResources().getInteger(2131623942)).setListener(new SlideListener(this, layout, endAction));
    }
}
