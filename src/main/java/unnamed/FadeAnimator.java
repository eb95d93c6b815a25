/*
 * Fades out each visible row through IoUtils, with a BookmarkFadeOutListener that runs the shared
 * end action when the fade ends. Both BookmarkAnimator factories return this animator.
 */
package unnamed;

import android.widget.FrameLayout;

import com.opera.android.bookmarks.BookmarksListView;

import java.util.List;

final class FadeAnimator extends BookmarkAnimator {
    FadeAnimator(List<DropTarget> items, BookmarksListView listView, byte unused) {
        this(items, listView);
    }

    private FadeAnimator(List<DropTarget> items, BookmarksListView listView) {
        super(items, listView, (byte) 0);
    }

    @Override
    protected final void animateLayout(FrameLayout layout, Runnable endAction) {
        IoUtils.fadeOut(layout, new BookmarkFadeOutListener(this, layout, endAction));
    }
}
