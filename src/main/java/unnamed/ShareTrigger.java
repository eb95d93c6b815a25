/*
 * Remembers the tab from the latest tab move. When the menu entry point is viewed, it shows the
 * share hint if that tab is bookmarkable, not private and IoUtils allows it.
 */
package unnamed;

public final class ShareTrigger {
    /**
     * Null until the first TabMoveEvent, so menu views before any tab move show nothing.
     */
    private Tab tab;

    @Subscribe
    public final void onTabMoved(TabMoveEvent event) {
        this.tab = event.tab;
    }

    @Subscribe
    public final void onEntryPointView(EntryPointViewEvent event) {
        switch (event.entryPoint) {
            case OPERA_MENU:
                if (this.tab != null && this.tab.canBookmark() && !this.tab.isPrivate() && IoUtils.canHintSharePage()) {
                    HintType hintType = ShareHint.type;
                    AppServices.getHintManager().showHint(hintType);
                    EventBus.dispatchEvent(new HintShownEvent(hintType));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
