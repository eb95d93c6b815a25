package unnamed;

import android.view.View;

import com.doffman.dragarea.DragListener;
import com.doffman.dragarea.DragSource;
import com.opera.android.favorites.FavoriteGridView;
import com.opera.android.favorites.FolderPreviewLayout;

/**
 * Drives the grid during a drag and shows the favorite menu while an item is held.
 */
final class FavoriteDragCallback implements DragListener {
    private final FolderGridController dragDelegate;
    /**
     * Set in onDragEnter so that onDragEnd clears the menu only if onDragEnter showed one. It
     * starts false, so an end without an enter dispatches nothing.
     */
    private boolean dragging;

    public FavoriteDragCallback(FavoriteGridView gridView, SelectionListener contentSource) {
        this.dragDelegate = new FolderGridController(gridView, contentSource);
    }

    @Override
    public final void onDragLeave(DragSource hint, Object item, View content) {
        this.dragDelegate.resetState();
    }

    @Override
    public final void onDragMove(DragSource hint, Object item, View content, float dropY, float dropX) {
        this.dragDelegate.onDragMove(dropY, dropX);
    }

    @Override
    public final void onDrop(DragSource hint, Object item, View content, float dropY, float dropX) {
        this.dragDelegate.onDragUpdate(item, dropY, dropX);
    }

    @Override
    public final void onDragEnd(DragSource hint, Object item, View content) {
        if (this.dragging) {
            // Replaces the menu that onDragEnter showed.
            EventBus.dispatchEvent(FavoriteMenuState.createEmpty());
            this.dragging = false;
        }
        this.dragDelegate.onItemReleased(item);
        // Undoes the compact mode set in onDragEnter. While compact, FolderPreviewChangeListener
        // skips relayout on item changes.
        FolderPreviewLayout.setCompactMode(false);
    }

    @Override
    public final void onDragStart(DragSource hint, Object item, View content) {
    }

    @Override
    public final void onDragEnter(DragSource hint, Object item, View content, float dropY, float dropX) {
        ThumbnailItem thumbnailItem = (ThumbnailItem) item;
        // Marks the item DRAGGING and records its grid position before any menu event goes out.
        this.dragDelegate.onItemDropped(item);
        // editable is the opposite of isSelectable(). The menu appears if the item is removable or
        // editable.
        boolean editable = !thumbnailItem.isSelectable();
        this.dragging = thumbnailItem.isRemovable() || editable;
        if (this.dragging) {
            EventBus.dispatchEvent(FavoriteMenuState.createFavorite(editable));
        }
        FolderPreviewLayout.setCompactMode(true);
    }
}
