/*
 * Deferred drain of one slot queue, replayed once scrolling stops.
 */
package unnamed;

final class SlotDrainRunnable implements Runnable {
    final AdSlotQueue slot;

    SlotDrainRunnable(AdSlotQueue slot) {
        this.slot = slot;
    }

    @Override
    public final void run() {
        this.slot.drain();
    }
}
