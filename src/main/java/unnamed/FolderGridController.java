/*
 * Drag and auto-scroll logic for a favorites grid, built on SwipeDetector. The constructor hands
 * SwipeDetector an AutoScrollController that scrolls through a FolderGridScrollHandler, creates a
 * TouchPathTracker for the grid, and registers this object with the scrollable through onSelected;
 * resetTouch undoes that registration. The drag callbacks follow an order: onItemDropped marks the
 * item and its position, onDragMove feeds the grid and swipe detection, then onDragUpdate drops or
 * onItemReleased cancels, and resetState clears the tracking when the pointer leaves.
 */
package unnamed;

import com.doffman.dragarea.DragArea;
import com.opera.android.favorites.FavoriteGridView;

public final class FolderGridController extends SwipeDetector implements PositionListener, BoundsCallback {
    private final FavoriteGridView gridView;
    private final TouchPathTracker touchTracker;

    public FolderGridController(FavoriteGridView gridView, SelectionListener contentSource) {
        // The auto-scroller is built around the same SelectionListener and grid, so scroll steps
        // move that listener.
        super(gridView.getContext(), gridView.getResources(), contentSource, gridView, new AutoScrollController(new FolderGridScrollHandler(contentSource, gridView)));
        this.gridView = gridView;
        this.touchTracker = TouchPathTracker.create(this, gridView);
        // scrollable comes from SwipeDetector and is cast to SelectionListener to register this
        // controller.
        SelectionListener de = (SelectionListener) this.scrollable;
        de.onSelected(this);
    }

    @Override
    public final void onPosition(int x, int y) {
        // The drag area is looked up on each call; if it is missing, no drag-over is reported.
        DragArea dragArea = (DragArea) this.gridView.getRootView().findViewById(2131492967);
        if (dragArea != null) {
            this.gridView.onDragOver(x, y, dragArea.getDragData());
        }
    }

    public final void onItemDropped(Object item) {
        FavoriteGridView gridView = this.gridView;
        FavoriteGridAdapter favoriteGridAdapter = gridView.adapter;
        // A pending item shown by the adapter is hidden before the new item is marked.
        if (favoriteGridAdapter.showingPending) {
            // A pending entry shown by the adapter is hidden before the dragged item is marked.
            favoriteGridAdapter.pendingItem.setState(ItemState.HIDDEN);
        }
        ThumbnailItem thumbnailItem = (ThumbnailItem) item;
        thumbnailItem.setState(ItemState.DRAGGING);
        long itemId = thumbnailItem.getId();

        int position = 0;
        // Linear search by id. With 5 items and no match, position ends at 5 and the position becomes
        // -1.
        while (position < gridView.getItemCount() && itemId != gridView.adapter.getItemId(position)) {
            position++;
        }
        gridView.draggedPosition = position >= gridView.getItemCount() ? -1 : position;
    }

    public final void resetState() {
        onTouchEnd();
        this.touchTracker.reset();
    }

    public final void onDragMove(float dropY, float dropX) {
        this.gridView.onDragMove(dropY, dropX);
        // When onTouchMove reports true the tracked path is cleared; otherwise the point is added
        // to it.
        if(onTouchMove(dropY, dropX)) {
            this.touchTracker.reset();
        } else {
            this.touchTracker.addPoint(dropY, dropX);
        }
    }

    public final void onDragUpdate(Object item, float dropY, float dropX) {
        this.gridView.onDrop(item, dropY, dropX);
    }

    public final void onItemReleased(Object item) {
        // A release cancels the touch, unlike resetState, which ends it, and then the grid cancels
        // the drag of the item.
        onTouchCancel();
        this.touchTracker.reset();
        this.gridView.onDragCancel(item);
    }

    @Override
    public final void resetTouch() {
        this.touchTracker.reset();
        SelectionListener de = (SelectionListener) this.scrollable;
        // Pairs with onSelected in the constructor; the base reset runs after.
        de.onDeselected(this);
        super.resetTouch();
    }

    @Override
    public final void onBoundsChanged(int left, int top, int right, int bottom) {
        this.gridView.onBoundsChanged(left, top, right, bottom);
    }
}
