package unnamed;

/**
 * A tab changed its page or browser; usage statistics record which browser the tab now uses.
 */
public class TabUpdatedEvent {
    public final Tab tab;
    public final BrowserUi browser;

    public TabUpdatedEvent(Tab tab, BrowserUi browser) {
        this.tab = tab;
        this.browser = browser;
    }
}
