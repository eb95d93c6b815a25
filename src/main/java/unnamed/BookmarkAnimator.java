/*
 * Runs one animation per visible bookmark row and reports once when those animations have ended.
 * animate looks up each item's view and counts the views it finds in a shared counter. It hands
 * each view to the subclass's animateLayout together with one CountdownRunnable. Every finished
 * animation must run that runnable, and the callback fires when the count reaches zero.
 */
package unnamed;

import android.widget.FrameLayout;

import com.opera.android.bookmarks.BookmarksListView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

abstract class BookmarkAnimator {
    protected final List<DropTarget> items;
    protected final BookmarksListView listView;

    protected abstract void animateLayout(FrameLayout frameLayout, Runnable runnable);

    /**
     * Both factories build a FadeAnimator; the single-item one wraps the item in a one-element
     * list.
     */
    public static BookmarkAnimator createForList(List<DropTarget> items, BookmarksListView listView) {
        return new FadeAnimator(items, listView, (byte) 0);
    }

    public static BookmarkAnimator createForItem(DropTarget item, BookmarksListView listView) {
        return new FadeAnimator(Arrays.asList(new DropTarget[]{item}), listView, (byte) 0);
    }

    BookmarkAnimator(List<DropTarget> items, BookmarksListView listView, byte unused) {
        this(items, listView);
    }

    private BookmarkAnimator(List<DropTarget> items, BookmarksListView listView) {
        this.items = items;
        this.listView = listView;
    }

    public boolean animate() {
        return animate(null);
    }

    public boolean animate(AnimationCallback callback) {
        AtomicInteger pendingCount = new AtomicInteger();
        Runnable endAction = new CountdownRunnable(this, pendingCount, callback);
        for (DropTarget item : this.items) {
            FrameLayout layout = this.listView.getItemView(item);
            if (layout != null) {
                pendingCount.incrementAndGet();
                animateLayout(layout, endAction);
            }
        }
        // Off-screen rows are skipped, so with none visible the end action runs once here: the
        // count goes from 0 to -1 and the callback still fires. The false result tells the caller
        // that nothing was animated. Example: three items with two visible give a count of 2, and
        // the second finished animation brings it to 0.
        if (pendingCount.get() == 0) {
            endAction.run();
            return false;
        }
        return true;
    }
}
