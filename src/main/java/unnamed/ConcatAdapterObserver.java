/*
 * Turns ListObserver callbacks from the adapter's ItemSource into the matching RecyclerView range
 * notifications on the owning ConcatAdapter, using the list size as the count for inserts and
 * changes.
 */
package unnamed;

import java.util.List;

final class ConcatAdapterObserver implements ListObserver {
    final ConcatAdapter owner;

    ConcatAdapterObserver(ConcatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onRangeInserted(int index, List items) {
        this.owner.notifyItemRangeInserted(index, items.size());
    }

    @Override
    public final void onRangeRemoved(int index, int count) {
        this.owner.notifyItemRangeRemoved(index, count);
    }

    @Override
    public final void onRangeChanged(int index, List items) {
        this.owner.notifyItemRangeChanged(index, items.size());
    }
}
