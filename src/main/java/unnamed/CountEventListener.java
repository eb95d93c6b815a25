/*
 * Turns a selected Integer count into a HistoryStepEvent on the event bus, tagged with the primary
 * or secondary count source chosen at construction.
 */
package unnamed;

public final class CountEventListener implements ItemSelectedListener {
    private final boolean useFirstType;

    public CountEventListener(boolean useFirstType) {
        this.useFirstType = useFirstType;
    }

    @Override
    public final void onItemSelected(Object item) {
        Integer integer = (Integer) item;
        // Zero or negative counts send nothing; a null item fails on unboxing.
        if (integer.intValue() > 0) {
            int option = useFirstType ? CountSource.PRIMARY : CountSource.SECONDARY;
            EventBus.dispatchEvent(new HistoryStepEvent(option, integer.intValue()));
        }
    }
}
