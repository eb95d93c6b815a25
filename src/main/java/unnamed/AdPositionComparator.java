/*
 * Orders ad items by ascending order value, so pollFirst yields the lowest position; equal orders
 * count as one TreeSet element.
 */
package unnamed;

import java.util.Comparator;

final class AdPositionComparator implements Comparator {
    final AdSlotQueue slot;

    AdPositionComparator(AdSlotQueue slot) {
        this.slot = slot;
    }

    @Override
    public final int compare(Object first, Object second) {
        AdItem firstItem = (AdItem) first;
        AdItem secondItem = (AdItem) second;
        return firstItem.order - secondItem.order;
    }
}
