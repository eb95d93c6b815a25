/*
 * Subscriber for the tab gallery hint: tapping the menu entry point hides it, and a session event
 * hides it unless the gallery position is TOP.
 */
package unnamed;

final class TabGalleryEventHandler {
    final TabGalleryHint hint;

    TabGalleryEventHandler(TabGalleryHint tabGalleryHint) {
        this.hint = tabGalleryHint;
    }

    @Subscribe
    public final void onEntryPointTap(EntryPointTapEvent event) {
        switch (event.entryPoint) {
            case OPERA_MENU:
                this.hint.hide();
                return;
            default:
                return;
        }
    }

    @Subscribe
    public final void onSessionEvent(SessionEvent event) {
        if (AppSettings.getSettings().getTabGalleryPosition() != TabGalleryPosition.TOP) {
            this.hint.hide();
        }
    }
}
