package unnamed;

/**
 * Added to the dimmer while the URL field has focus: a tap on the dimmed area moves focus away
 * from the field.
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
    public final void dismiss() {
        this.browser.focusOmnibox();
    }
}
