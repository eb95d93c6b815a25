/*
 * Callbacks for changes in a favorites folder: children moved, a child removed, a child added, or
 * an event of a given kind on one item.
 */
package unnamed;

public interface FolderChangeListener {

    void onChildrenMoved();

    void onChildRemoved(ThumbnailItem item);

    /**
     * kind is a ChangeKind value.
     */
    void onItemEvent(ThumbnailItem item, int kind);

    void onChildAdded(FavoriteFolder folder);
}
