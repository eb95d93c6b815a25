package unnamed;

/**
 * On event, dismisses the activity's current overlay.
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
    public final void onEvent() {
        this.browser.dismissCurrentOverlay();
    }
}
