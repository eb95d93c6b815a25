package unnamed;

/**
 * Sent when a tab's load state changed, so the progress bar follows the active tab.
 */
public class TabRefreshEvent {
    public final Tab tab;

    public TabRefreshEvent(Tab tab) {
        this.tab = tab;
    }
}
