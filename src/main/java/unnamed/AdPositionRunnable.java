/*
 * Adds its position to the tracker's expanded ids and posts a ToggleState event carrying whether
 * the position was newly added or already present.
 */
package unnamed;

final class AdPositionRunnable implements Runnable {
    final AdRecyclerAdapter adapter;
    final int position;

    AdPositionRunnable(AdRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        ItemStateTracker tracker = this.adapter.positionState;
        int position = this.position;
        boolean added = tracker.expandedIds.add(position);
        EventBus.dispatchEvent(new ToggleState(added, position));
    }
}
