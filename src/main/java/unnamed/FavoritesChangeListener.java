package unnamed;

/**
 * Receives the add and remove events forwarded by FavoritesChangeObserver.
 */
interface FavoritesChangeListener {

    void onFavoriteAdded(long id);

    void onFavoriteRemoved(long parentId, long id);

}
