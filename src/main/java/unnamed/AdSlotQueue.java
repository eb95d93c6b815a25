package unnamed;

import java.util.TreeSet;

/** Matches loaded ads to queued ad items in position order and keeps requesting ads while items wait. */
public final class AdSlotQueue {
    AdResult pendingResult;
    final AdRecyclerAdapter adapter;
    private final AdSourceListener loadListener;
    private final AdLoadRequester loader;
    /**
     * Sorted by order, so pollFirst fills the lowest position. Items with equal order compare as
     * equal, so only the first is kept.
     */
    final TreeSet queue;

    AdSlotQueue(AdRecyclerAdapter adapter, AdLoadRequester loader, byte unused) {
        this(adapter, loader);
    }

    /** Takes the pending ad result, if any, and schedules a drain pass after taking it. */
    static AdResult takePendingResult(AdSlotQueue slot) {
        AdResult result = slot.pendingResult;
        if (slot.pendingResult != null) {
            slot.pendingResult = null;
            // Taking the held result frees the queue, so a drain pass asks for the next ad.
            slot.drainOrDefer();
        }
        return result;
    }

    /** Removes the given ad item from the slot queue's internal set. */
    public static void removeItem(AdSlotQueue slot, AdItem item) {
        slot.queue.remove(item);
    }

    /** Queues the given ad item and schedules a drain pass. */
    static void addItem(AdSlotQueue slot, AdItem item) {
        slot.queue.add(item);
        slot.drainOrDefer();
    }

    private AdSlotQueue(AdRecyclerAdapter adapter, AdLoadRequester loader) {
        this.adapter = adapter;
        this.loadListener = new SlotLoadListener(this);
        this.queue = new TreeSet(new AdPositionComparator(this));
        this.loader = loader;
        // The first ad is requested as soon as the queue is built.
        this.loader.requestAd(this.loadListener);
    }

    /** Drains the queue now, or defers the drain until scrolling has stopped. */
    final void drainOrDefer() {
        if (this.adapter.isScrolling) {
            this.adapter.pendingActions.add(new SlotDrainRunnable(this));
        } else {
            this.drain();
        }
    }

    /** Replaces the first queued ad item with the pending ad result and requests the next ad if needed. */
    final void drain() {
        // At most one result is held. It goes to the lowest queued item and is cleared once the
        // swap is posted.
        if (this.pendingResult != null && !this.queue.isEmpty()) {
            AdResult result = this.pendingResult;
            AdItem target = (AdItem) this.queue.pollFirst();
            this.postReplacement(result, target);
            this.pendingResult = null;
        }

        // Another ad is requested only while nothing is held and the chain has a source.
        if (this.adapter.adSource.hasAd() && this.pendingResult == null) {
            this.loader.requestAd(this.loadListener);
        }

    }

    /**
     * Posts a runnable to the main handler that swaps the target
     * ad item with a newly created item derived from the given result.
     */
    final void postReplacement(AdResult result, AdItem target) {
        AdItemReplaceRunnable replacement = new AdItemReplaceRunnable(this, result, target);
        // Handler.post always enqueues, so the swap runs later on the main thread even when called
        // from it.
        this.adapter.mainHandler.post(replacement);
    }
}
