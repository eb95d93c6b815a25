package unnamed;

/**
 * Lets only ThumbnailItem objects through to the wrapped drag callback.
 */
final class FavoriteItemFilter implements ObjectFilter {
    final FavoritesDragController controller;

    FavoriteItemFilter(FavoritesDragController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean accepts(Object object) {
        // FavoriteDragCallback.onDrop casts to ThumbnailItem, so this check is what keeps that
        // cast valid.
        return object instanceof ThumbnailItem;
    }
}
