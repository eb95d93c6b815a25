/*
 * Hides its OperaMenuHint on any screen change, page change, transition, tab gallery or stop event
 * arriving on the bus. The byte constructor argument is ignored.
 */
package unnamed;

final class OperaMenuHintSubscriber {
    final OperaMenuHint menu;

    private OperaMenuHintSubscriber(OperaMenuHint menu) {
        this.menu = menu;
    }

    OperaMenuHintSubscriber(OperaMenuHint menu, byte b) {
        this(menu);
    }

    @Subscribe
    public final void onEvent(ScreenChangeEvent event) {
        menu.hide();
    }

    @Subscribe
    public final void onEvent(PageChangeEvent event) {
        menu.hide();
    }

    @Subscribe
    public final void onEvent(TransitionParams params) {
        menu.hide();
    }

    @Subscribe
    public final void onEvent(TabGalleryEvent event) {
        menu.hide();
    }

    @Subscribe
    public final void onEvent(StopEvent event) {
        menu.hide();
    }
}
