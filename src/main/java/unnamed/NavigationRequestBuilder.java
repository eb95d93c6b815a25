/*
 * Collects options for a UrlIntent, starting as a foreground, activating, DEFAULT-mode open; build
 * copies them into a new intent.
 */
package unnamed;

public final class NavigationRequestBuilder {
    /**
     * Stays 0 unless set, as builderWithDefaults does.
     */
    public int tabId;
    public Tab tab;
    private String referrer;
    public int openMode = OpenMode.FOREGROUND;
    public boolean activate = true;
    public BrowserMode browserMode = BrowserMode.DEFAULT;
    private final String url;

    NavigationRequestBuilder(String url, byte marker) {
        this(url);
    }

    private NavigationRequestBuilder(String url) {
        this.url = url;
    }

    /**
     * Both setters write openMode, so the last call wins: setNewTab(false) after
     * setOpenInBackground(true) gives FOREGROUND.
     */
    public final NavigationRequestBuilder setOpenInBackground(boolean inBackground) {
        this.openMode = inBackground ? OpenMode.BACKGROUND : OpenMode.FOREGROUND;
        return this;
    }

    public final NavigationRequestBuilder setNewTab(boolean newTab) {
        this.openMode = newTab ? OpenMode.NEW_TAB : OpenMode.FOREGROUND;
        return this;
    }

    public final UrlIntent build() {
        return new UrlIntent(url, tabId, openMode, activate, browserMode, tab, referrer);
    }
}
