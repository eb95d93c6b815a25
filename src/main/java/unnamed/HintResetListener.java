/*
 * Registered by ShortcutHintController while a page loads. A first-run event, a transition or a
 * tab gallery event marks the controller as interacted, which stops the plus-button hint for that
 * load.
 */
package unnamed;

final class HintResetListener {
    final ShortcutHintController controller;

    HintResetListener(ShortcutHintController shortcutHintController) {
        this.controller = shortcutHintController;
    }

    @Subscribe
    public final void onFirstRun(FirstRunEvent event) {
        this.controller.interacted = true;
    }

    @Subscribe
    public final void onNavigation(TransitionParams event) {
        this.controller.interacted = true;
    }

    @Subscribe
    public final void onUserAction(TabGalleryEvent event) {
        this.controller.interacted = true;
    }
}
