package unnamed;

/**
 * Bus subscriber of ToolbarVisibilityManager: the toolbars come back when the active tab changes
 * or commits a new page, so a page never opens with the toolbars scrolled away.
 */
final class ToolbarVisibilitySubscriber {
    final ToolbarVisibilityManager manager;

    private ToolbarVisibilitySubscriber(ToolbarVisibilityManager manager) {
        this.manager = manager;
    }

    /**
     * The byte argument is ignored. It only selects this constructor.
     */
    ToolbarVisibilitySubscriber(ToolbarVisibilityManager manager, byte ignored) {
        this(manager);
    }

    @Subscribe
    public final void onTabShown(ItemRefreshedEvent event) {
        ToolbarVisibilityManager.showIfNeeded(event.tab);
    }

    @Subscribe
    public final void onPageCommitted(TabMoveEvent event) {
        // Commits in background tabs leave the toolbars as they are.
        if (event.tab.isVisible()) {
            ToolbarVisibilityManager.showIfNeeded(event.tab);
        }
    }
}
