/*
 * Callbacks a folder fires after adding, removing or moving its children.
 */
package unnamed;

public interface FolderListener {

    public void onChildAdded(ThumbnailItem item);

    public void onChildRemoved(ThumbnailItem item);

    void onChildrenChanged();
}
