package unnamed;

/**
 * Receives ad results for an ad slot queue and routes them to the first queued
 * ad item. If no item is queued, the result is stored as pending until one is.
 */
final class SlotLoadListener implements AdSourceListener {

    final AdSlotQueue slot;

    SlotLoadListener(AdSlotQueue slot) {
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(AdResult result) {
        if (result != null) {
            if (this.slot.queue.isEmpty()) {
                this.slot.pendingResult = result;
            } else {
                AdResult pendingResult = result;
                AdItem targetItem = (AdItem) this.slot.queue.pollFirst();
                this.slot.postReplacement(pendingResult, targetItem);
            }
        }

        // A held result stops further requests until it is taken. Otherwise a drain pass asks for
        // the next ad, also after a null result.
        if (this.slot.pendingResult == null) {
            this.slot.drainOrDefer();
        }
    }
}
