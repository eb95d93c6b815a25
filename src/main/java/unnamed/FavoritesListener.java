/*
 * Callbacks for items being added to, removed from or changed in favorites.
 */
package unnamed;

public interface FavoritesListener {

    public void onItemAdded(ThumbnailItem item);

    public void onItemRemoved(ThumbnailItem item);

    void onItemChanged(ThumbnailItem item);
}
