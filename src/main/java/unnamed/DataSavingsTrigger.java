/*
 * Requests the data-savings hint whenever the menu entry point is viewed, then announces it with a
 * HintShownEvent; other entry points are ignored.
 */
package unnamed;

public final class DataSavingsTrigger {
    @Subscribe
    public final void onEntryPointView(EntryPointViewEvent event) {
        switch (event.entryPoint) {
            case OPERA_MENU:
                HintType hintType = DataSavingsHint.type;
                AppServices.getHintManager().showHint(hintType);
                EventBus.dispatchEvent(new HintShownEvent(hintType));
                return;
            default:
                return;
        }
    }
}
