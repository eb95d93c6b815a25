package unnamed;

/**
 * Holds one thumbnail item reference that cannot change after construction.
 */
public class ItemHolder2 {
    public final ThumbnailItem item;
    public ItemHolder2(ThumbnailItem item) {
        this.item = item;
    }
}
