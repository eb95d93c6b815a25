/*
 * Told when a thumbnail item's state changes, with the new state.
 */
package unnamed;

public interface StateListener {
    void onItemStateChange(ThumbnailItem thumbnailItem, int i);
}
