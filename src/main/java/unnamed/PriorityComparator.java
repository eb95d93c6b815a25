package unnamed;

import android.util.SparseIntArray;

import java.util.Comparator;

/**
 * Sorts tasks by ascending stored position, looked up by task hashCode in the map built by
 * restore. A task missing from the map compares as 0.
 */
final class PriorityComparator implements Comparator {
    final QueueStorage storage;
    final SparseIntArray orders;

    PriorityComparator(QueueStorage storage, SparseIntArray cached) {
        this.storage = storage;
        this.orders = cached;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        DownloadBase task1 = (DownloadBase) lhs;
        DownloadBase task2 = (DownloadBase) rhs;
        int o1 = orders.get(task1.hashCode());
        int o2 = orders.get(task2.hashCode());
        return o1 < o2 ? -1 : o1 == o2 ? 0 : 1;
    }
}
