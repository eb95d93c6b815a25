/*
 * Handles AdItems becoming attached to or detached from the list. Attaching marks the item,
 * records impressions in the tracker's active ids, and queues a stale item with the dispatcher.
 * Detaching clears the mark and removes the item from the primary or standard slot queue chosen by
 * its primary flag.
 */
package unnamed;

public final class ItemAttachmentHandler {
    public final AdRecyclerAdapter dispatcher;
    public final ItemStateTracker tracker;

    public ItemAttachmentHandler(AdRecyclerAdapter dispatcher, ItemStateTracker tracker) {
        this.dispatcher = dispatcher;
        this.tracker = tracker;
    }

    public final void attachItem(BaseItem baseItem) {
        // Anything that is not an AdItem throws ClassCastException here.
        AdItem item = (AdItem) baseItem;
        item.attached = true;
        if (!(baseItem instanceof AdRequestItem)) {
            int order = item.order;
            // add returns false for an order already seen, so the event tells first impressions
            // from repeats.
            boolean added = this.tracker.activeIds.add(order);
            EventBus.dispatchEvent(new ItemImpressionEvent(added, order));
        }
        // Only items waiting for an ad are queued and reported as attached.
        if (item.stale) {
            this.dispatcher.enqueueItem(item);
            ItemStateTracker.postAttached(item.order);
        }
    }

    public final void detachItem(BaseItem baseItem) {
        AdItem item = (AdItem) baseItem;
        item.attached = false;
        AdRecyclerAdapter adRecyclerAdapter = this.dispatcher;
        AdItem adItem = (AdItem) baseItem;
        // Removal happens for every detached item, stale or not.
        if (adItem.primary) {
            AdSlotQueue.removeItem(adRecyclerAdapter.priorSlot, adItem);
        } else {
            AdSlotQueue.removeItem(adRecyclerAdapter.standardSlot, adItem);
        }
        if (item.stale) {
            ItemStateTracker.postDetached(item.order);
        }
    }
}
