/*
 * ListObserver that answers any insert, removal or change by asking the VisibleItemsList to update
 * its visibility; the reported index and items are ignored, as is the byte constructor argument.
 */
package unnamed;

import java.util.List;

final class ObserverForwarder implements ListObserver {
    final VisibleItemsList target;

    private ObserverForwarder(VisibleItemsList list) {
        this.target = list;
    }

    ObserverForwarder(VisibleItemsList list, byte marker) {
        this(list);
    }

    @Override
    public final void onRangeInserted(int index, List items) {
        this.target.updateVisibility();
    }

    @Override
    public final void onRangeRemoved(int index, int count) {
        this.target.updateVisibility();
    }

    @Override
    public final void onRangeChanged(int index, List items) {
        this.target.updateVisibility();
    }
}
