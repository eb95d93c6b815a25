package unnamed;

import com.opera.android.PulsatingLoadingView;
import com.opera.android.custom_views.PullSpinner;

/**
 * A browser tab as the rest of the app sees it: its pages and history, its engine and privacy, its
 * thumbnails and its place in the tab list. BrowserTabController is the real tab; PlaceholderTab
 * stands in for a slot that has no page behind it.
 */
public interface Tab {
    /** The id that stays with the tab for its whole life and across session restores. */
    int getId();

    PrivacyMode getPrivacy();

    boolean isPrivate();

    /** The browser switched to the given privacy mode. */
    void onTabModeChanged(PrivacyMode mode);

    /** The engine of the page controller. */
    PageEngine getLoadType();

    /** The engine while the tab is loading (a pending controller's engine wins), else null. */
    PageEngine getActiveLoadType();

    /** The engine the page engine selectors agree on for the URL and MIME type, or null. */
    PageEngine queryLoadType(String url, String mimeType);

    /** The page controller, created on first use. */
    BrowserUi getController();

    /** The internal (operaui) page shown instead of a web page, or null. */
    Page getContentView();

    boolean hasContentView();

    /** The state that the session saver writes, or null when there is nothing to save. */
    LegacyInterface saveState();

    void setUserData(Object data);

    Object getUserData();

    /** The tab was removed from the tab list. */
    void markDetached();

    boolean isClosed();

    void destroy();

    String getUrl();

    void setCurrentUrl(String url);

    /** The URL of the committed history entry. */
    String getRequestedUrl();

    String getTitle();

    void setTitle(String title);

    /** The URL the user typed for the current page, or null. */
    String getTypedUrl();

    /** The URL the current page was originally requested under. */
    String getOriginalUrl();

    /** The title, else the URL in display form. */
    String getDisplayUrl();

    /** Where the page's icon is, or null for a page without one. */
    String getFaviconUrl();

    /** How the current load was started (an AnalyticsKeys navigation type). */
    int getOrigin();

    int getSecurityLevel();

    /** The data compression the current page is loaded with. */
    CompressionMode getCompressionMode();

    /** Load progress: loaded so far, of getMaxProgress(). */
    int getProgress();

    int getMaxProgress();

    boolean isLoading();

    boolean isActive();

    boolean isVisible();

    void setVisible(boolean visible);

    boolean isErrorPage();

    boolean canBookmark();

    boolean hasNavigableHistory();

    boolean isSuppressingAnimation();

    /** The history entries of the tab. */
    ResourceCollection getEntryList();

    /** The search that produced the current page, or null. */
    LinkMatch getSelectedEntry();

    /** The search engine chosen while this tab was current, or null. */
    SearchEngine getSearchEngine();

    void setSearchEngine(SearchEngine engine);

    void loadUrl(String url, String extra, int origin);

    void performSearch(String query);

    boolean canGoBack();

    boolean canGoForward();

    void goBack();

    /** Whether the tab was opened from a tab that is still open. */
    boolean isChild();

    /** Goes back to the tab this one was opened from, closing this one. */
    void goToParent();

    /** Moves by offset entries in the history: -1 is back, 1 is forward. */
    void goToEntry(int offset);

    void reload();

    void retryLoad();

    void stopLoading();

    /** Saves the page for offline reading under the given name; true when it was saved. */
    boolean savePage(String name);

    void runScript(String script);

    void pauseRendering();

    void resumeRendering();

    void freeResources();

    /** The activity paused (onShow) or resumed (onHide). */
    void onShow();

    void onHide();

    /** Something the tab's buttons show changed, so they are updated. */
    void onStateChanged();

    /** Takes a new thumbnail soon while the tab loads and the tab gallery is open. */
    void scheduleRefresh();

    /** A browser setting changed. */
    void onSettingChanged();

    void onClearHistory();

    /** Memory pressure changed. */
    void onEvent(Priority priority, boolean flag, boolean flag1);

    ActivityListener startSearch(ActivityListenerRegistry registry, ActionListener listener);

    void startFindInPage(ActionListener listener);

    void setListener(PopupRequest request);

    void setLoadingView(PulsatingLoadingView view);

    void setPullSpinner(PullSpinner spinner);

    void setDesktopMode(boolean desktopMode);

    /** Captures a fresh thumbnail; the callback gets it (or null). */
    void setResultCallback(ResultCallback callback);

    /** The thumbnail of the page. */
    CachableBitmap getFrontBitmap();

    /** A small copy of the thumbnail, kept when the thumbnail itself is released. */
    CachableBitmap getPlaceholderBitmap();

    /** Releases the thumbnail, and the small copy too when all is true. */
    void releaseThumbnails(boolean all);
}
