/*
 * When the OPERA_MENU entry point is viewed and the history hint is not blocked, asks HintManager
 * for the HISTORY hint and dispatches HintShownEvent.
 */
package unnamed;

public final class OperaMenuHintTrigger {
    @Subscribe
    public final void onEntryPointViewed(EntryPointViewEvent entryPointViewEvent) {
        switch (entryPointViewEvent.entryPoint) {
            case OPERA_MENU:
                if (!IoUtils.isHistoryHintBlocked()) {
                    AppServices.getHintManager().showHint(HistoryHint.type);
                    EventBus.dispatchEvent(new HintShownEvent(HistoryHint.type));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
