/*
 * Sorts daily savings records by date, oldest first.
 */
package unnamed;

import java.util.Comparator;

final class DailySavingsComparator implements Comparator {
    final DailySavingsHistory history;

    DailySavingsComparator(DailySavingsHistory history) {
        this.history = history;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        DailySavingsRecord record1 = (DailySavingsRecord) o1;
        DailySavingsRecord record2 = (DailySavingsRecord) o2;
        // Packing year*10000 + month*100 + day gives later dates larger keys; returning key(o1)
        // minus key(o2) puts the earlier record first.
        int date1 = record2.year * 10000 + record2.month * 100 + record2.day;
        int date2 = record1.year * 10000 + record1.month * 100 + record1.day;
        if (date1 != date2) {
            return date2 - date1;
        }
        return 0;
    }
}
