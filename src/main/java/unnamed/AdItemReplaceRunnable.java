/*
 * Swaps a queued ad item, on the main handler, for an item built from a loaded result, and reports
 * the swap to the adapter's replace listener.
 */
package unnamed;

final class AdItemReplaceRunnable implements Runnable {
    final AdResult result;
    final AdSlotQueue slot;
    final AdItem item;

    AdItemReplaceRunnable(AdSlotQueue slot, AdResult result, AdItem item) {
        this.slot = slot;
        this.result = result;
        this.item = item;
    }

    @Override
    public final void run() {
        AdItem replacement = this.slot.adapter.createItemFor(this.result, this.item.order, this.item.primary);
        int index = this.slot.adapter.items.indexOf(this.item);
        // A negative index means the item left the adapter's list before this ran, so nothing is
        // replaced or reported.
        if (index >= 0) {
            this.slot.adapter.items.set(index, replacement);
            this.item.stale = false;
            this.slot.adapter.positionState.removeId(this.item.order);
            if (this.slot.adapter.replaceListener != null) {
                this.slot.adapter.replaceListener.onItemReplaced(this.item, replacement);
            }
        }
    }
}
