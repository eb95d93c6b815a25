/*
 * Adapts the native favorites observer to a FavoritesChangeListener by forwarding only additions
 * and removals. Change, load, ready and move notifications are ignored.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorites.Observer;

final
class FavoritesChangeObserver extends Observer {

    private final FavoritesChangeListener listener;

    FavoritesChangeObserver(FavoritesChangeListener listener) {
        this.listener = listener;
    }
    @Override
    public final void onAdded(long parentId, long itemId, int position) {
        // Only the new item's id is passed on; the parent id and the position are dropped.
        listener.onFavoriteAdded(itemId);
    }
    @Override
    public final void onChanged(long itemId, long parentId, int position) {
        ;
    }
    @Override
    public final void onLoaded() {
        ;
    }
    @Override
    public final void onReady() {
        ;
    }
    @Override
    public final void onMoved(long parentId, long itemId, int from, long newParentId, int to) {
        ;
    }
    @Override
    public final void onRemoved(long parentId, long itemId, int position, boolean putInTrashcan) {
        // Passes the parent and item ids; the position and the trash flag are dropped.
        listener.onFavoriteRemoved(parentId, itemId);
    }
}
