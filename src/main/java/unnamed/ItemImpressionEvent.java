package unnamed;

/**
 * An ad item's view was attached to the list (ItemAttachmentHandler.attachItem): its position,
 * and whether this is the first time that position is shown.
 */
public class ItemImpressionEvent {
    public final boolean first;
    public final int order;

    public ItemImpressionEvent(boolean first, int order) {
        this.first = first;
        this.order = order;
    }
}
