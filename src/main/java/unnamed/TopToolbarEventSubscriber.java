/*
 * Owned by TopToolbarController and registered while it is visible. Moves of the visible tab and
 * visibility events recompute the toolbar's visibility. Toggle events hide it, animated, when it
 * is not enabled.
 */
package unnamed;

final class TopToolbarEventSubscriber {

    final TopToolbarController controller;

    private TopToolbarEventSubscriber(TopToolbarController controller) {
        super();
        this.controller = controller;
    }

    TopToolbarEventSubscriber(TopToolbarController controller, byte unused) {
        this(controller);
    }

    @Subscribe
    public void onTabMove(TabMoveEvent event) {
        if (event.tab.isVisible()) {
            TopToolbarController.refreshVisibility(controller, true, ToolbarOffsetType.TAB_CHANGE);
        }
    }

    @Subscribe
    public void onVisibilityEvent(ToolbarVisibilityEvent event) {
        TopToolbarController.refreshVisibility(controller, event.animated, ToolbarOffsetType.STATE_CHANGE);
    }

    @Subscribe
    public void onToggleState(ToggleStateEvent event) {
        // Toggle events never show the toolbar; an enabled toolbar is left as it is.
        if (!controller.isEnabled())
            controller.applyVisibility(false, true, ToolbarOffsetType.STATE_CHANGE);
    }
}
