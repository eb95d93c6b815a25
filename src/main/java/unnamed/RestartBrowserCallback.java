package unnamed;

/**
 * Added to the dimmer while an overlay needs it: a tap on the dimmed area dismisses the overlay.
 */
final class RestartBrowserCallback implements BrowserCallback {
    final BrowserActivity browser;

    private RestartBrowserCallback(BrowserActivity browser) {
        this.browser = browser;
    }

    /**
     * The byte argument is ignored; it only exposes the private constructor.
     */
    RestartBrowserCallback(BrowserActivity browser, byte ignored) {
        this(browser);
    }

    @Override
    public final void dismiss() {
        this.browser.hideOverlays();
    }
}
