/*
 * Orders thumbnail items by descending index: for items with indices 2 and 5, compare returns 5 -
 * 2 = 3, so the item with index 5 sorts first.
 */
package unnamed;

import java.util.Comparator;

final class IndexComparator implements Comparator {
    final FavoriteListAdapter adapter;

    IndexComparator(FavoriteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ThumbnailItem first = (ThumbnailItem) o1;
        return ((ThumbnailItem) o2).index - first.index;
    }
}
