package unnamed;

/**
 * Only SAME_AS_LAST_ACTIVE carries no PrivacyMode, so UrlIntent.resolveMode takes it from the
 * current item.
 */
public enum BrowserMode {
    SAME_AS_LAST_ACTIVE(null),
    PRIVATE(PrivacyMode.Private),
    DEFAULT(PrivacyMode.Default);

    final PrivacyMode browserModeValue;

    BrowserMode(PrivacyMode browserModeValue) {
        this.browserModeValue = browserModeValue;
    }
}
