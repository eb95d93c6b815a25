package unnamed;

/**
 * Posted when a loaded item's view is detached from the list.
 */
public final class ItemDetachedEvent {
    public final int id;

    public ItemDetachedEvent(int id) {
        this.id = id;
    }
}
