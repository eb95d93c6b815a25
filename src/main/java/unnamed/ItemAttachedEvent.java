package unnamed;

/**
 * Posted when a loaded item's view is attached to the list.
 */
public final class ItemAttachedEvent {
    public final int id;

    public ItemAttachedEvent(int id) {
        this.id = id;
    }
}
