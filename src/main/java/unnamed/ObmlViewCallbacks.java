package unnamed;

/**
 * What the page engine calls on an OBML page view while it loads and shows a page: progress, URL
 * and title, the end of a load or its failure, dialogs, downloads and viewport changes. Calls
 * come from native code.
 */
@ClassRetention
public interface ObmlViewCallbacks {
    void setViewportState(int scale, int scrollX, int scrollY, boolean animate);

    void onInvalidate();

    int getVisibleWidth();

    int getVisibleHeight();

    void onUrlChanged(String url);

    void onTitleChanged(String title);

    void onLoadFinished(int status, int reserved, String first, String second, String third, String fourth);

    /** True when the link is opened here; false when something else handles it. */
    boolean openLink(String url, int linkType);

    void onProgress(int current, int total);

    void onLoadingChanged(boolean loading);

    void onRequestStarted();

    /** The device's contacts for the page, or "" without the permission. */
    String getContacts();

    void requestContactsPermission();

    void reportCount(int count);

    void onFocusLost();

    void onFocusGained();

    void onContentSizeChanged();

    void setSecurityState(int state);

    void setScaleLimits(int min, int max);

    void scrollTo(int x, int y, boolean animate);

    void setTextInput(int kind, String first, String second, String third, String fourth, int flags, int x, int y, int width, int height);

    void showJsDialog(int kind, String origin, String message, String title, String defaultValue);

    /** One history entry, added while the view collects its history. */
    void addOption(int type, String label, String value, byte[] icon);

    void onLoadFailed();

    void onServerUnavailable();

    void onConnectionTimeout();

    void onConnectionFailed();

    void confirmResend(boolean alternative);

    void requestCredentials(String host, String realm, String user);

    void download(String url, String disposition, String mimeType, String referrer, long length, boolean hasBody, int method, String[] headers, byte[] body, boolean background);
}
