/*
 * Subscriber that hides the data-savings hint on any InvalidateEvent.
 */
package unnamed;

final class DataSavingsHintEventHandler {
    final DataSavingsHint hint;

    DataSavingsHintEventHandler(DataSavingsHint dataSavingsHint) {
        this.hint = dataSavingsHint;
    }

    @Subscribe
    public final void onInvalidate(InvalidateEvent event) {
        this.hint.hide();
    }
}
