/*
 * Forwards a ScoreListBuilder count change to the source's observers as a full replacement. The
 * first count positions are reported removed, and the builder's current items are reported
 * inserted at position 0.
 */
package unnamed;

final class DataSetListener implements CountCallback {
    final EventsDataSource owner;

    DataSetListener(EventsDataSource owner) {
        this.owner = owner;
    }

    @Override
    public final void onCountChanged(int count) {
        this.owner.dataSet.notifyRemoved(0, count);
        this.owner.dataSet.notifyInserted(0, this.owner.adapterList.items);
    }
}
