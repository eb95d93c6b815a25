package unnamed;

/**
 * Asks the browser activity to dim the screen with the callback as owner (added true), so a tap
 * on the dimmed area dismisses it, or to end that dimming again (added false).
 */
public class BrowserCallbackEvent {
    public final BrowserCallback callback;
    public final boolean added;

    public BrowserCallbackEvent(BrowserCallback callback, boolean added) {
        this.callback = callback;
        this.added = added;
    }
}
