package unnamed;

/**
 * Calls from a tab's page controller (WebViewTab, the OBML view) back to the tab that hosts it
 * (BrowserTabController): progress, page info, dialogs, permissions, navigation and fullscreen.
 */
public interface BrowserCallbacks {
    /** A page event changed the tab's state (a load started), so its buttons are updated. */
    void onStateChanged();

    /** The security level of the page, an int constant (SecurityLevel). */
    void setSecurityLevel(int level);

    /** Load progress: current of total. */
    void updateProgress(int current, int total);

    /**
     * A navigation was committed: entry id, URL, original URL, title, base URL, and whether it
     * keeps no history.
     */
    void onNavigationEntryCommitted(int entryId, String url, String originalUrl, String title, String baseUrl,
                                    boolean noHistory);

    /** A page opened a new window: the new controller is shown in a tab of its own. */
    void replaceController(BrowserUi controller);

    /**
     * The dialog requests report their outcome through the given TabListener, as onConfirm or
     * onInput.
     */
    void showAlert(TabListener listener, String title, String message);

    void showPrompt(TabListener listener, String title, String message, String defaultValue);

    void showYesNoDialog(TabListener listener, String message, boolean reloading);

    void showSecondaryDialog(TabListener listener, String title, String message);

    void showDialog(DialogFactory factory);

    void showSslErrorPrompt(SslPromptRequest request);

    void requestPermission(PermissionType type, String origin, PermissionPrompt prompt);

    void onTitleChanged(String title);

    void onUrlChanged(String url);

    /** A fullscreen custom view (such as a video) now covers the page, or no longer does. */
    void setBusy(boolean busy);

    void openFileChooser(String[] acceptTypes, boolean capture, FileChooserListener listener);

    /** Shows the context menu for a long press on the page; true when it was handled. */
    boolean showContextMenu(HitTestInfo hitTest);

    /**
     * True when the URL is handled elsewhere (another engine or an outside app) instead of being
     * loaded here.
     */
    boolean shouldIntercept(String url, boolean allowSwitch, boolean allowExternal);

    /** The page left through an outside app and the tab has nothing else to show. */
    void notifyClosed();

    /** True while the tab is loading, so progress is shown. */
    boolean isActive();

    /** The page content changed, so the thumbnail is refreshed. */
    void scheduleRefresh();

    /** A new page starts: the previous page's dialogs are dismissed. */
    void dismissDialogs();

    /** The page view got the input focus. */
    void onActivated();

    Tab getTab();

    /** Below API 19, whether the first page start may wait before it is reported as loading. */
    boolean shouldDeferLoadingState();

    void setActive(boolean loading);
}
