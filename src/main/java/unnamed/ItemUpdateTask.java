/*
 * Event carrying the thumbnail item that scheduleNotify posts to the EventBus.
 */
package unnamed;

public class ItemUpdateTask {
    public final ThumbnailItem item;

    public ItemUpdateTask(ThumbnailItem item) {
        this.item = item;
    }
}
