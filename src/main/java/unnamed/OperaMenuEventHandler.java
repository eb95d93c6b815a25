/*
 * Subscriber for the plus-button hint. A tap on the menu entry point, any RectHolder event or any
 * session event hides it, while taps on other entry points do nothing.
 */
package unnamed;

final class OperaMenuEventHandler {
    final PlusButtonHint hint;

    OperaMenuEventHandler(PlusButtonHint plusButtonHint) {
        this.hint = plusButtonHint;
    }

    @Subscribe
    public final void onOperaMenuEvent(EntryPointTapEvent event) {
        switch (event.entryPoint) {
            case OPERA_MENU:
                this.hint.hide();
                return;
            default:
                return;
        }
    }

    @Subscribe
    public final void onBrowserEvent(RectHolder event) {
        this.hint.hide();
    }

    @Subscribe
    public final void onSessionEvent(SessionEvent event) {
        this.hint.hide();
    }
}
