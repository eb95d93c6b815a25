/*
 * When the OPERA_MENU entry point is viewed and IoUtils allows the night mode hint, asks
 * HintManager for it and dispatches HintShownEvent. Other entry points do nothing.
 */
package unnamed;

public final class NightModeTrigger {
    @Subscribe
    public final void onEntryPointViewed(EntryPointViewEvent entryPointViewEvent) {
        switch (entryPointViewEvent.entryPoint) {
            case OPERA_MENU:
                if (IoUtils.isNightModeHintAllowed()) {
                    AppServices.getHintManager().showHint(NightModeHint.type);
                    EventBus.dispatchEvent(new HintShownEvent(NightModeHint.type));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
