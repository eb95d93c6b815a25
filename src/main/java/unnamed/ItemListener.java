/*
 * Receives events from a thumbnail item, each with a change-kind code.
 */
package unnamed;

public interface ItemListener {
    void onItemEvent(ThumbnailItem thumbnailItem, int i);
}
