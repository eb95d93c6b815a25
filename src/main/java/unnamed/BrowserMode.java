package unnamed;

/**
 * Only SAME_AS_LAST_ACTIVE carries no BrowsingMode, so UrlIntent.resolveMode takes it from the
 * current item.
 */
public enum BrowserMode {
    SAME_AS_LAST_ACTIVE(null),
    PRIVATE(BrowsingMode.Private),
    DEFAULT(BrowsingMode.Default);

    final BrowsingMode browserModeValue;

    BrowserMode(BrowsingMode browserModeValue) {
        this.browserModeValue = browserModeValue;
    }
}
