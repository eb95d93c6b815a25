package unnamed;

/**
 * Receives change notifications for a folder's items and for the folder itself.
 */
public interface FolderChangeListener {

    void refresh();

    void onItemChanged(ThumbnailItem item);

    /**
     * toPosition is the index the item moves to.
     */
    void onItemMoved(ThumbnailItem item, int toPosition);

    void onFolderChanged(FavoriteFolder folder);
}
