/*
 * Gives each visible row a resize animator from IoUtils, whose target size is a dimension resource
 * and whose duration is an integer resource. The attached ExpandListener runs the shared end
 * action when that animator ends.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.opera.android.bookmarks.BookmarksListView;

import java.util.List;

public final class ExpandAnimator extends BookmarkAnimator {
    ExpandAnimator(List<DropTarget> items, BookmarksListView listView, byte unused) {
        this(items, listView);
    }

    private ExpandAnimator(List<DropTarget> items, BookmarksListView listView) {
        super(items, listView, (byte) 0);
    }

    @Override
    protected final void animateLayout(FrameLayout layout, Runnable endAction) {
        Resources resources = layout.getResources();
        Animator animator = IoUtils.createResizeAnimator(layout, resources.getDimensionPixelSize(2131362014));
        animator.setDuration(resources.getInteger(2131623951));
        animator.addListener(new ExpandListener(this, endAction));
    }
}
