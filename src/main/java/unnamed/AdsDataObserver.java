package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A {@link ListObserver} that mirrors mutations from the base data
 * source into the ad-augmented item list, automatically inserting
 * and removing ad slots to match the configured position counts.
 */
final class AdsDataObserver implements ListObserver {
    final AdsAdapterWrapper owner;
    private final AdPositionManager positionTracker;

    AdsDataObserver(AdsAdapterWrapper owner, AdPositionLists positions) {
        this.owner = owner;
        this.positionTracker = new AdPositionManager(positions);
    }

    public final void onRangeInserted(int position, List items) {
        AdPositionManager tracker;
        // An insertion at the front shifts every existing slot, so the tracker's offset also grows
        // by the inserted count and direction is -1. Other insertions only extend positionCount.
        if (position == 0) {
            tracker = this.positionTracker;
            int count = items.size();
            int offset = count + tracker.offset;
            tracker.offset = offset;
            int positionCount = count + tracker.positionCount;
            tracker.positionCount = positionCount;
            tracker.direction = -1;
            tracker.fillSlots();
        } else {
            tracker = this.positionTracker;
            int count = items.size();
            int positionCount = count + tracker.positionCount;
            tracker.positionCount = positionCount;
            tracker.direction = 1;
            tracker.fillSlots();
        }

        int start = this.resolveIndex(position);
        this.owner.adItems.addAll(start, items);
        int insertedAds = 0;

        // Integer.MIN_VALUE from firstFreeSlot() means no slot is left. A null item from the
        // adapter stops the loop, and the unfilled slots stay queued for a later insertion.
        while (this.positionTracker.primarySlots.firstFreeSlot() > Integer.MIN_VALUE) {
            int slot = this.positionTracker.primarySlots.firstFreeSlot();
            AdItem ad = this.owner.adAdapter.createItem(slot, true);
            if (ad == null) {
                break;
            }

            this.owner.adItems.add(this.positionTracker.toPosition(slot), ad);
            this.positionTracker.markOccupied(slot);
            ++insertedAds;
        }

        // Secondary slots are filled only when preloadEnabled is false.
        if (!this.owner.preloadEnabled) {
            while (this.positionTracker.secondarySlots.firstFreeSlot() > Integer.MIN_VALUE) {
                int slot = this.positionTracker.secondarySlots.firstFreeSlot();
                AdItem ad = this.owner.adAdapter.createItem(slot, false);
                if (ad == null) {
                    break;
                }

                this.owner.adItems.add(this.positionTracker.toPosition(slot), ad);
                this.positionTracker.markOccupied(slot);
                ++insertedAds;
            }
        }

        // The sublist spans the inserted items plus every ad placed. For example, start 4 with 3
        // items and 2 ads notifies indices 4 to 8.
        this.owner.changeSet.notifyInserted(
                start, this.owner.adItems.subList(start, insertedAds + (start + items.size())));
    }

    public final void onRangeRemoved(int position, int count) {
        int start;
        // Position 0 starts at index 0 rather than resolveIndex(0), which skips leading ads, so
        // ads before the first item are removed as well.
        if (position == 0) {
            start = 0;
        } else {
            start = this.resolveIndex(position);
        }

        List removedAds = new ArrayList();
        Iterator iterator = this.owner.adItems.subList(start, this.owner.adItems.size()).iterator();

        int remaining;

        // Remove the base items together with the ads between them, collecting the ads
        for (remaining = count; remaining > 0 && iterator.hasNext(); iterator.remove()) {
            BaseItem item = (BaseItem) iterator.next();
            if (item instanceof AdItem) {
                removedAds.add((AdItem) item);
            } else {
                --remaining;
            }
        }

        // Also remove the ads directly following the removed range
        while (iterator.hasNext()) {
            BaseItem item = (BaseItem) iterator.next();
            // stop if not ad.
            if (!(item instanceof AdItem)) {
                break;
            }
            removedAds.add((AdItem) item);
            iterator.remove();
        }

        this.owner.adAdapter.removeItems(removedAds);
        int adCount = removedAds.size();
        this.positionTracker.removeRange(position, count);
        // Removed ads and base items are notified together. For example, 3 items plus 2 ads
        // between or after them notifies 5.
        this.owner.changeSet.notifyRemoved(start, adCount + count);
    }

    /** Maps a base-list position to an index in the list that includes ads. */
    private int resolveIndex(int position) {
        int adsSeen = 0; // ads passed so far

        int index;
        // The bound grows with each ad passed, so exactly position base items are stepped over.
        // Ads right after them are then skipped. For [A, ad, B] and position 1 the result is index
        // 2.
        for (index = 0; index < position + adsSeen; ++index) {
            if (this.owner.adItems.get(index) instanceof AdItem) {
                ++adsSeen;
            }
        }

        while (index < this.owner.adItems.size() && this.owner.adItems.get(index) instanceof AdItem) {
            ++index;
        }

        return index;
    }

    public final void onRangeChanged(int position, List items) {
        int adsSeen = 0; // ads passed so far
        int replaced = 0; // number of base items replaced
        int start = 0; // index of the first replaced item

        // Walks past ads the same way resolveIndex does and overwrites only base items, in order,
        // leaving ads where they are.
        for (int index = 0; index < items.size() + position + adsSeen; ++index) {
            if (this.owner.adItems.get(index) instanceof AdItem) {
                ++adsSeen;
            } else if (index >= position + adsSeen) {
                if (replaced == 0) {
                    start = index;
                }
                this.owner.adItems.set(index, items.get(replaced));
                ++replaced;
            }
        }

        if (replaced > 0) {
            int end = items.size() + position + adsSeen;
            this.owner.changeSet.notifyChanged(start, this.owner.adItems.subList(start, end));
        }
    }
}
