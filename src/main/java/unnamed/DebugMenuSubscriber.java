/*
 * Bus subscriber registered by OperaMenuHint's constructor. Each IntValue event dispatches a
 * HintShownEvent for DEBUG_OPERA_MENU, and the byte constructor argument is ignored.
 */
package unnamed;

final class DebugMenuSubscriber {
    final OperaMenuHint menu;

    private DebugMenuSubscriber(OperaMenuHint menu) {
        this.menu = menu;
    }

    DebugMenuSubscriber(OperaMenuHint menu, byte b) {
        this(menu);
    }

    @Subscribe
    public final void onEvent(IntValue event) {
        EventBus.dispatchEvent(new HintShownEvent(HintType.DEBUG_OPERA_MENU));
    }
}
