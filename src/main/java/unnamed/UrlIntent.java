/*
 * Describes a request to open a URL: target tab id, open mode, whether to activate, privacy mode,
 * tab and referrer. builder and builderWithDefaults start a NavigationRequestBuilder whose build
 * calls the full constructor; the shorter constructors fill in foreground or background,
 * activation and DEFAULT mode. resolveMode and isAvailableFor then answer questions about a given
 * tab.
 */
package unnamed;

public class UrlIntent {
    final String url;
    public final int tabId;
    public final int openMode;
    public final boolean activate;
    public final BrowserMode browserMode;
    public final Tab tab;
    public final String referrer;

    public static NavigationRequestBuilder builder(String url) {
        return new NavigationRequestBuilder(url, (byte) 0);
    }

    public static NavigationRequestBuilder builderWithDefaults(String url) {
        NavigationRequestBuilder builder = builder(url);
        builder.tabId = AnalyticsKeys.DEFAULT;
        return builder;
    }

    public UrlIntent(String url, int tabId) {
        // The two-argument form opens in the foreground.
        this(url, tabId, false);
    }

    public UrlIntent(String url, int tabId, boolean inBackground) {
        this(url, tabId, inBackground ? OpenMode.BACKGROUND : OpenMode.FOREGROUND,
                true, BrowserMode.DEFAULT, null, null);
    }

    public UrlIntent(String url, int tabId, int openMode, boolean activate,
                     BrowserMode browserMode, Tab tab, String referrer) {
        this.url = url;
        this.tabId = tabId;
        this.openMode = openMode;
        this.activate = activate;
        this.browserMode = browserMode;
        this.tab = tab;
        this.referrer = referrer;
    }

    public final PrivacyMode resolveMode(Tab current) {
        // SAME_AS_LAST_ACTIVE copies the current tab's privacy, or falls back to Default when
        // there's no current tab.
        if (browserMode == BrowserMode.SAME_AS_LAST_ACTIVE) {
            return current != null ? current.getPrivacy() : PrivacyMode.Default;
        }
        if (browserMode.browserModeValue != null) {
            return browserMode.browserModeValue;
        }
        // Reached only for a mode with no PrivacyMode value.
        throw new UnsupportedOperationException(browserMode + " doesn't support browser mode");
    }

    /**
     * BACKGROUND accepts any item. FOREGROUND and unlisted modes need a null item. NEW_TAB accepts
     * a null item, or one that shows no internal page and is not at the start page. Otherwise the item must have
     * more than one navigation entry.
     */
    public final boolean isAvailableFor(Tab item) {
        if (openMode == OpenMode.FOREGROUND) {
            return item == null;
        } else if (openMode == OpenMode.BACKGROUND) {
            return true;
        } else if (openMode == OpenMode.NEW_TAB) {
            // Example: a NEW_TAB request with an item at the start page, or one showing a content
            // view, falls through to the entry count.
            if (item == null ||
                    (!item.hasContentView() && !"operaui://startpage".equals(item.getUrl()))) {
                return true;
            }
            ResourceCollection items = item.getEntryList();
            // A null list or a single entry gives false; two or more give true.
            return items != null && items.size() > 1;
        }
        return item == null;
    }
}
