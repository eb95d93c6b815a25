package unnamed;

/**
 * Receives the top toolbar's moves for one page view, so the page can keep its content clear of
 * the toolbar. Every callback does nothing unless overridden.
 */
public abstract class NavigationBridgeBase {
    /** The tab of the page. */
    public BrowserCallbacks listener;

    public void onPositionChanged(int position) {
    }

    public void onShowAnimated(boolean animated, int from, int to) {
    }

    public void onHideAnimated(int duration) {
    }

    public void onShow(boolean animated, int position) {
    }

    public void onHide(int position) {
    }

    /** The toolbar's current offset. */
    public void onScroll(int position) {
    }
}
