/*
 * Orders thumbnail items by title using String.CASE_INSENSITIVE_ORDER, so "apple" sorts before
 * "Banana" and "abc" ties with "ABC".
 */
package unnamed;

import java.util.Comparator;

final class TitleComparator implements Comparator {
    final FavoriteListAdapter adapter;

    TitleComparator(FavoriteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ThumbnailItem first = (ThumbnailItem) o1;
        return String.CASE_INSENSITIVE_ORDER.compare(first.getTitle(), ((ThumbnailItem) o2).getTitle());
    }
}
