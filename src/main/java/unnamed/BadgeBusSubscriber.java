/*
 * Turns main-bus events into changes on a BadgeController. Tab refreshes and show-animation events
 * reset it. Blocked-ad counts for the current tab go to addBlockedCount. Page-load events record
 * the loading state and schedule hiding once loading ends. A debug unlock sets active, which lets
 * the label show past its display limit, and a mode change enables the badge again.
 */
package unnamed;

final class BadgeBusSubscriber {
    final BadgeController controller;

    private BadgeBusSubscriber(BadgeController controller) {
        this.controller = controller;
    }

    BadgeBusSubscriber(BadgeController controller, byte unused) {
        this(controller);
    }

    @Subscribe
    public final void onDebugUnlock(DebugUnlockEvent event) {
        this.controller.active = true;
    }

    @Subscribe
    public final void onItemRefreshed(ItemRefreshedEvent event) {
        BadgeController controller = this.controller;
        controller.tab = event.tab;
        controller.reset();
    }

    @Subscribe
    public final void onCountEvent(CountEvent event) {
        // CountEvent counts apply only while the current tab loads through PageEngine.Webview.
        if (this.controller.tab.getLoadType() == PageEngine.Webview) {
            BadgeController.addBlockedCount(this.controller, event.count);
        }
    }

    @Subscribe
    public final void onItemRef(ItemRef event) {
        if (event.item == this.controller.tab) {
            // ItemRef carries the blocked count in its index field and applies only to the
            // controller's own tab.
            BadgeController.addBlockedCount(this.controller, event.index);
        }
    }

    @Subscribe
    public final void onPageLoad(PageLoadEvent event) {
        BadgeController controller = this.controller;
        Tab tab = event.tab;
        boolean visible = event.loading;
        if (controller.enabled && controller.tab == tab) {
            controller.visible = visible;
            if (!visible) {
                // When loading ends during COUNTING, the badge hides one second later, unless
                // another blocked count cancels that first.
                switch (BadgeStateSwitchMap.CASES[controller.mode - 1]) {
                    case 2:
                        controller.scheduleState(BadgeState.HIDDEN, 1000);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Subscribe
    public final void onShowAnim(ShowAnimParams event) {
        BadgeController controller = this.controller;
        // Clearing enabled before reset keeps addBlockedCount and onPageLoad inert until a mode
        // change event sets it again.
        controller.enabled = false;
        controller.reset();
    }

    @Subscribe
    public final void onModeChange(ModeChangeParams event) {
        this.controller.enabled = true;
    }
}
