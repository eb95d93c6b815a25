/*
 * Immutable holder for a single ThumbnailItem, used as an event object.
 */
package unnamed;

public class FavoriteRemovedEvent {
    public final ThumbnailItem item;
    public FavoriteRemovedEvent(ThumbnailItem item) {
        this.item = item;
    }
}
