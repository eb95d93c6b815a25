/*
 * Sorts tasks by the int that each task's hashCode maps to in the given SparseIntArray, lowest
 * first.
 */
package unnamed;

import android.util.SparseIntArray;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
    final QueueStorage storage;
    final SparseIntArray orders;

    PriorityComparator(QueueStorage storage, SparseIntArray cached) {
        this.storage = storage;
        this.orders = cached;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        DownloadBase lhsTask = (DownloadBase) lhs;
        DownloadBase rhsTask = (DownloadBase) rhs;
        // A hash missing from the map reads as 0, so that task sorts among the lowest orders.
        int lhsOrder = orders.get(lhsTask.hashCode());
        int rhsOrder = orders.get(rhsTask.hashCode());
        return lhsOrder < rhsOrder ? -1 : lhsOrder == rhsOrder ? 0 : 1;
    }
}
