package unnamed;

/**
 * On event, moves focus to the omnibox.
 */
final class ReloadTabsCallback implements BrowserCallback {
    final BrowserActivity browser;

    private ReloadTabsCallback(BrowserActivity browser) {
        this.browser = browser;
    }

    /**
     * The byte argument is ignored; it only exposes the private constructor.
     */
    ReloadTabsCallback(BrowserActivity browser, byte ignored) {
        this(browser);
    }

    @Override
    public final void onEvent() {
        this.browser.focusOmnibox();
    }
}
