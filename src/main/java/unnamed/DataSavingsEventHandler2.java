package unnamed;

final class DataSavingsEventHandler2 {
    final DataSavingsHint hint;

    DataSavingsEventHandler2(DataSavingsHint dataSavingsHint) {
        this.hint = dataSavingsHint;
    }

    /**
     * Any InvalidateEvent hides the data savings hint.
     */
    @Subscribe
    public final void onInvalidate(InvalidateEvent event) {
        this.hint.hide();
    }
}
