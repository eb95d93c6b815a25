/*
 * Handles a bookmark being dragged over the bookmarks list. It highlights the accepting row under
 * the pointer and feeds pointer positions to an auto-scroller and a swipe detector. On drop it
 * either moves the item into the highlighted folder or animates its row back into place.
 * onDragEnter hides the dragged row and resets the per-drag flags, onDragMove updates the
 * highlight, onDrop starts the drop animation, and onDragEnd restores visibility and clears state.
 * The static animateReorder slides the neighbouring rows and then has ReorderCallback move the
 * item, sharing dropPending and reordering with that callback.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.doffman.dragarea.DragArea;
import com.doffman.dragarea.DragListener;
import com.doffman.dragarea.DragSource;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.opera.android.bookmarks.BookmarksListView;
import com.opera.android.custom_views.StylingTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class BookmarkDragListener
        implements DragListener {
    /**
     * The item being dragged; set in onDragEnter and cleared in onDragEnd.
     */
    DropTarget draggedItem;
    /**
     * True only while ReorderCallback is moving a bookmark in the model.
     */
    boolean reordering;
    /**
     * Cleared when a reorder slide starts; if it is set again before the slide ends,
     * ReorderCallback skips the move.
     */
    boolean dropPending;
    /**
     * The row currently scaled up as the drop target, or null when there is none.
     */
    private FrameLayout hoverLayout;
    /**
     * Set when the item is dropped onto a folder; onDragEnd then leaves the row hidden, because
     * the fade-out handles it.
     */
    private boolean dragStarted;
    /**
     * True when onDrop animated the row back into place, which has already made the row visible.
     */
    private boolean droppedHere;
    /**
     * Scratch rectangle that every isInsideView call overwrites.
     */
    final Rect hitRect = new Rect();
    final BookmarkModel2 bookmarkEditor = AppServices.getBookmarkModel();
    private final DropIndicatorController scrollHandler = new DropIndicatorController(this);
    final BookmarksFragment fragment;
    final DragArea dragArea;
    final BookmarksListView listView;
    final BookmarkAdapterBase adapter;
    private final SwipeDetector dragHelper;
    private final TouchPathTracker autoScroller;

    // Slides the rows between the old and the new position by one row, then moves the item.
    static void animateReorder(BookmarkDragListener listener, int from, int to, int newPosition, DropTarget item) {
        // Runs only when the adapter has no pending update. It needs at least one visible child,
        // whose height plus the divider gives one row's offset.
        if (listener.adapter.pendingUpdate == null) {
            int height = listener.listView.getChildAt(0).getHeight();
            int rowOffset = listener.listView.getDividerHeight() + height;
            int last;
            // Example with rows 40 px tall and a 2 px divider: moving from 2 to 5 slides rows 3
            // and 4 up by 42, while moving from 5 to 2 slides rows 2 to 4 down by 42.
            if (from < to) {
                last = to - 1;
                to = from + 1;
                rowOffset = -rowOffset;
            } else {
                last = from - 1;
            }
            listener.clearHighlight();
            listener.fragment.setMode(ViewMode.NORMAL);
            List shifted = new ArrayList<>(last - to);
            for (; to <= last; to++) {
                shifted.add(listener.adapter.getEntry(to));
            }
            // Cleared before the slide starts, so setting it again while the rows are sliding
            // makes ReorderCallback skip the move.
            listener.dropPending = false;
            BookmarksListView listView = listener.listView;
            new SlideAnimator(shifted, listView, rowOffset, (byte) 0).animate(new ReorderCallback(listener, item, newPosition));
        }
    }

    public BookmarkDragListener(BookmarksFragment owner, DragArea dragArea) {
        this.fragment = owner;
        this.dragArea = dragArea;
        this.listView = owner.getBookmarksListView();
        this.adapter = owner.getAdapter();
        this.adapter.registerDataSetObserver(new DataChangeObserver(this));
        Context context = this.listView.getContext();
        Resources resources = this.listView.getResources();
        BookmarksListView bookmarksListView = this.listView;
        BookmarksListView bookmarksListView2 = this.listView;
        // Creates the list's position scroller on first use, so the swipe detector and the list
        // share one instance.
        if (bookmarksListView2.positionScroller == null) {
            bookmarksListView2.positionScroller = new PositionScroller(bookmarksListView2);
        }
        this.dragHelper = new SwipeDetector(context, resources, (ScrollableTarget) bookmarksListView, null, bookmarksListView2.positionScroller);
        this.dragHelper.horizontalEnabled = true;
        this.autoScroller = TouchPathTracker.create(this.scrollHandler, this.listView, 500L);
    }

    @Override
    public final void onDragEnter(DragSource movement, Object itemObj, View view, float x, float y) {
        DropTarget item = (DropTarget) itemObj;
        // Hides the original row while its drag view is shown. onDragEnd or a drop animation makes
        // it visible again.
        this.listView.getItemView(item).setVisibility(View.INVISIBLE);
        // The per-drag flags are reset here and read in onDragEnd.
        this.dragStarted = false;
        this.droppedHere = false;
        this.draggedItem = item;
        this.scrollHandler.reset();
        this.autoScroller.addPoint(x, y);
    }

    @Override
    public final void onDragStart(DragSource movement, Object itemObj, View view) {
    }

    @Override
    public final void onDragLeave(DragSource movement, Object itemObj, View view) {
        this.autoScroller.reset();
    }

    @Override
    public final void onDragMove(DragSource movement, Object itemObj, View view, float x, float y) {
        DropTarget item = (DropTarget) itemObj;
        FrameLayout layoutToHighlight = null;
        ViewGroup list = this.listView;
        // A row counts only if it is under the pointer, accepts drops and is not the dragged item;
        // the first such child wins.
        if (isInsideView(list, x, y)) {
            int count = list.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = list.getChildAt(i);
                DropTarget itemUnder = IoUtils.getItem(child);
                if ((itemUnder != null && itemUnder.acceptsDrop() && !itemUnder.equals(item)) && isInsideView(child, x, y)) {
                    layoutToHighlight = (FrameLayout) child;
                    break;
                }
            }
        }
        // The highlight is redrawn only when the target row changes, so moving within one row does
        // not restart its scale animation.
        if (layoutToHighlight != this.hoverLayout) {
            clearHighlight();
            this.hoverLayout = layoutToHighlight;
            if (this.hoverLayout != null) {
                setHighlighted(this.hoverLayout, true);
            }
        }
        FrameLayout hover = this.hoverLayout;
        // While the swipe detector consumes the move, the auto-scroller's recorded path is reset;
        // otherwise the point is added to that path.
        if (this.dragHelper.onTouchMove(x, y)) {
            this.autoScroller.reset();
        } else {
            this.autoScroller.addPoint(x, y);
        }
    }

    static DropTarget getBookmarkOf(View v) {
        return v != null ? IoUtils.getItem(v) : null;
    }

    /**
     * Highlighting scales the row's text from 1.0 to 1.1 over 50 ms, and un-highlighting scales it
     * from 1.1 back to 1.0. The pivot sits at the inner edge of the start drawable, mirrored for
     * right-to-left text, at half the height. The layout's first child must be a StylingTextView
     * that has a start drawable.
     */
    private static void setHighlighted(FrameLayout layout, boolean highlighted) {
        float originScale = 1.1f;
        StylingTextView text = (StylingTextView) layout.getChildAt(0);
        text.setSelected(highlighted);
        float startScale = highlighted ? 1.0f : 1.1f;
        if (!highlighted) {
            originScale = 1.0f;
        }
        Drawable startDrawable = text.startDrawable;
        // Example: in a 300 px wide right-to-left row with a 24 px drawable the pivot x is 276; in
        // a left-to-right row it is 24.
        float originPointX = IoUtils.isRtl(text) ? (float) (text.getWidth() - startDrawable.getIntrinsicWidth()) : startDrawable.getIntrinsicWidth();
        AndroidUtils.setViewPivotX(text, originPointX);
        AndroidUtils.setViewPivotY(text, text.getHeight() / 2);
        AndroidUtils.setViewScaleX(text, startScale);
        AndroidUtils.setViewScaleY(text, startScale);
        ViewPropertyAnimator.animate(text).setInterpolator(Interpolators.STANDARD).scaleX(originScale).scaleY(originScale).setDuration(50L);
        text.invalidate();
    }

    final void clearHighlight() {
        if (hoverLayout != null) {
            setHighlighted(hoverLayout, false);
            hoverLayout = null;
        }
    }

    final boolean isInsideView(View view, float x, float y) {
        // Hidden views never match; the hit rectangle is in the parent's coordinates.
        if (!view.isShown()) {
            return false;
        }
        view.getHitRect(hitRect);
        return hitRect.contains((int) x, (int) y);
    }

    @Override
    public final void onDrop(DragSource placeholder, Object itemObj, View dragView, float x, float y) {
        DropTarget item = (DropTarget) itemObj;
        // Dropped on an accepting row: the item fades out, then moves into that folder. Setting
        // dragStarted keeps onDragEnd from showing the row again.
        if (hoverLayout != null) {
            BookmarkFolder parent = (BookmarkFolder) IoUtils.getItem(hoverLayout).bookmark;
            clearHighlight();
            BookmarkAnimator.createForItem(item, listView).animate(new DropCallback(this, item, parent));
            fragment.setMode(ViewMode.NORMAL);
            dragStarted = true;
        } else {
            BookmarksListView listView = this.listView;
            BookmarkAnimator moveAnimator = new MoveAnimator(Arrays.asList(new DropTarget[]{item}), listView, (int) x, (int) y, (byte) 0);
            boolean animated = moveAnimator.animate();
            if (!animated) {
                // The row is off screen: let the drag view fly towards the top or bottom edge.
                int draggedPosition = this.adapter.indexOf(item);
                // Example: with a 400 px area and a 300 px drag view, the view flies to x 50; a
                // drag view wider than the area is clamped to x 0. Items still in the visible
                // range, or missing from the adapter, get no fly-out.
                if (draggedPosition >= 0) {
                    if (draggedPosition < this.listView.getFirstVisiblePosition()) {
                        DragArea dragArea = this.dragArea;
                        dragArea.animateDragViewTo(Math.max(0, dragArea.getWidth() - dragArea.getDragView().getWidth()) / 2, 0);
                    } else if (draggedPosition > this.listView.getLastVisiblePosition()) {
                        DragArea dragArea = this.dragArea;
                        dragArea.animateDragViewTo(Math.max(0, dragArea.getWidth() - dragArea.getDragView().getWidth()) / 2, dragArea.getHeight());
                    }
                }
            }
            // onDragEnd reads this to know whether the row is already visible again.
            this.droppedHere = animated;
        }
    }

    @Override
    public final void onDragEnd(DragSource movement, Object itemObj, View view) {
        DropTarget item = (DropTarget) itemObj;
        clearHighlight();
        this.autoScroller.reset();
        this.draggedItem = null;
        // The row is shown again only when neither drop animation has taken it over; its view may
        // be gone if it has scrolled away.
        if (!this.droppedHere && !this.dragStarted) {
            FrameLayout layout = this.listView.getItemView(item);
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
        }
        this.fragment.updateDragTarget();
        this.dragHelper.onTouchCancel();
    }
}
