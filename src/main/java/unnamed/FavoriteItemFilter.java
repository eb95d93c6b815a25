package unnamed;

import com.doffman.dragarea.DragFilter;

/**
 * Lets only ThumbnailItem objects through to the wrapped drag callback.
 */
final class FavoriteItemFilter implements DragFilter {
    final FavoritesDragController controller;

    FavoriteItemFilter(FavoritesDragController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean accepts(Object object) {
        // FavoriteDragCallback.onDragEnter casts to ThumbnailItem, so this check is what keeps
        // that cast valid.
        return object instanceof ThumbnailItem;
    }
}
