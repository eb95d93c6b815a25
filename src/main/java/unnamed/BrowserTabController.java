/*
 * Drives a single browser tab: it owns a TabRouter that holds either a live page controller
 * (BrowserUi) or saved history entries, and it answers both the fragment's tab calls and the
 * controller's page callbacks. A load runs from loadUrl into startLoad, where switchController may
 * build a pendingController for another PageEngine and copy the history into it; detachController
 * later makes that controller the router's own. Per-entry side data (Page views for internal URLs,
 * LinkMatch search entries and EntryState records) lives in SparseArrays keyed by entry index or
 * record id, and syncEntryState and storeEntryStates prune them to the current history. URL,
 * title, security, progress and thumbnail changes go out on the EventBus, and thumbnails are
 * reference-counted bitmaps released through releaseThumbnails.
 */
package unnamed;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.webkit.URLUtil;

import com.opera.android.PulsatingLoadingView;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.custom_views.PullSpinner;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class BrowserTabController implements BrowserCallbacks, PageCallback, Tab {
    private static final NameHolder thumbnailTag = new NameHolder("getTabThumbnail (cached)");
    private final int tabId;
    /**
     * Holds the current controller, or the saved entries and privacy mode while no controller
     * exists; most methods here read router.controller first and fall back to router.entries or
     * router.privacy.
     */
    public final TabRouter pageLoader;
    final BrowserFragment fragment;
    /**
     * Page views created for internal-URL entries, keyed by record id; getOrCreateView fills it,
     * syncEntryState rebuilds it and destroy closes and clears it.
     */
    SparseArray contentViews;
    /**
     * Page for the committed entry when that entry is an internal URL; while it is non-null,
     * several methods act on it instead of the controller.
     */
    Page contentView;
    /**
     * Decoded and normalized URL, written only through storeCurrentUrl, so it is never null.
     */
    private String currentUrl;
    /**
     * URL of the last committed entry (or the last onUrlChanged); compared against loads and used
     * for bookmarking checks.
     */
    private String requestedUrl;
    private String referrerUrl;
    private String pageTitle;
    String baseUrl;
    boolean visible;
    boolean active;
    /**
     * currentUrl as it was before the latest loadUrl; setActive(false) restores it through
     * setCurrentUrl, and any setCurrentUrl clears it.
     */
    private String pendingUrl;
    /**
     * Set when goBack or goToEntry heads to a non-internal entry, cleared on commit and on
     * deactivation; isSuppressingAnimation reports it.
     */
    private boolean navigable;
    PulsatingLoadingView loadingView;
    /**
     * When true, hasNavigableHistory answers false whatever the page is.
     */
    private boolean noHistory;
    boolean detached;
    private int tabKind;
    /**
     * Weak references to (PermissionType, (origin, PermissionRequest)) pairs added by
     * requestPermission when a dialog is shown.
     */
    private final List permissionRequests;
    /**
     * Only key 1 is used, by setUserData and getUserData.
     */
    private final SparseArray userData;
    /**
     * Highest entry index committed so far; it goes to restoreHistory when history is copied into
     * another controller.
     */
    int maxLoadedIndex;
    /**
     * LinkMatch per entry, keyed by entry index on commit and by record id in syncEntryState.
     */
    private SparseArray entries;
    /**
     * EntryState per record id; storeEntryStates refreshes it from the controller's records before
     * history is saved or copied.
     */
    SparseArray displayInfos;
    /**
     * scrollX and scrollY hold the pair last passed to updateProgress and are returned by
     * getProgress and getMaxProgress.
     */
    int scrollX;
    int scrollY;
    /**
     * The load asked for by loadUrl; started marks whether startLoad ran, and a commit for a
     * different URL drops it.
     */
    PendingLoad pendingLoad;
    public long lastLoadTime;
    /**
     * LinkMatch made by the last performSearch; setCurrentUrl and onNavigationEntryCommitted
     * prefer it when URLs match.
     */
    private LinkMatch pendingEntry;
    private LinkMatch selectedEntry;
    /**
     * Full-size thumbnail; the tab holds one reference on it, taken in setThumbnail and dropped in
     * releaseThumbnails.
     */
    private CachableBitmap historyHandle;
    /**
     * Small thumbnail, made from each non-cached full thumbnail or read from the small cache.
     */
    private CachableBitmap historyBackup;
    /**
     * Controller for a different engine built by switchController; while it is set it takes
     * navigation calls and blocks changes to active and progress, until detachController promotes
     * it.
     */
    BrowserUi pendingController;
    /**
     * delayScheduled and removeScheduled drive the two-step scheduling in scheduleCheck;
     * cancelDelayedCheck resets both.
     */
    private boolean delayScheduled;
    boolean removeScheduled;
    private final Handler handler;
    private final Runnable delayedRunnable;
    /**
     * Index of the last committed entry; getCurrentEntry looks up entries with it.
     */
    private int currentIndex;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so detachController can hand the spinner to the controller that takes over.
     */
    private PullSpinner pullSpinner;
    /**
     * Set by REQUEST_DESKTOP loads or setDesktopMode; forces PageEngine.Webview in resolveLoadType
     * and is passed to controllers through setTurboEnabled.
     */
    private boolean desktopMode;
    private SearchEngine searchEngine;
    /** The tab this one was opened from, if any. */
    public Tab opener;

    /**
     * Static forwarder to the private resolveLoadType with no MIME type; the static methods after
     * it likewise expose private members and event dispatches without needing an instance method
     * call.
     */
    static PageEngine resolveLoadTypeOf(BrowserTabController tab, String url) {
        return tab.resolveLoadType(url, null);
    }

    static ResourceCollection wrapEntriesOf(BrowserTabController tab, PageEngine engine, ResourceCollection collection) {
        return tab.wrapEntries(engine, collection);
    }

    static void dispatchViewportChanged(BrowserTabController tab, int x, int y) {
        tab.notifyViewportChanged(x, y);
    }

    /**
     * Releases both current thumbnails, then installs a shrunk copy; setThumbnail increments the
     * count on it and the decrement after the event balances it, so the tab ends up holding it.
     * Nothing is set if shrinking gives null.
     */
    static void restoreThumbnail(BrowserTabController tab, CachableBitmap bitmap) {
        tab.releaseThumbnails(true);
        CachableBitmap scaled = IoUtils.shrink(bitmap);
        if (scaled != null) {
            tab.setThumbnail(scaled, false);
            EventBus.dispatchEvent(new ThumbnailChangedEvent(tab, scaled));
            scaled.decrementRefCount();
        }
    }

    /**
     * Picks one of three capture paths and always reports through the ThumbnailCallback wrapper,
     * which also receives the null result when nothing can be captured.
     */
    static void captureThumbnail(BrowserTabController tab, ResultCallback callback) {
        ResultCallback wrapped = new ThumbnailCallback(tab, callback);
        // While the visible tab's loading animation is on screen, capture waits until the
        // animation ends so it isn't in the image.
        if (tab.visible && tab.loadingView != null && tab.loadingView.shown) {
            LoadingAnimations.runAfterAnimation(tab.loadingView, new DeferredThumbnailTask(tab, wrapped));
        } else if (tab.contentView != null) {
            tab.contentView.captureView(wrapped);
        } else {
            // No internal Page: the controller draws into a bitmap as wide as the fragment
            // container and as tall as the root view minus the toolbars.
            int width = tab.fragment.container.getWidth();
            View root = tab.fragment.getActivity().findViewById(2131492968);
            View topToolbar = root.findViewById(2131493291);
            View bottomNavBar = root.findViewById(2131493283);
            // Page area height without the visible toolbars
            int height;
            // A GONE view takes no layout space, so bottomNavBar is subtracted only when it isn't
            // GONE.
            if (bottomNavBar.getVisibility() == View.GONE) {
                // Example: root 1920, topToolbar 168, bottomNavBar 144; visible bar gives 1920 -
                // 168 - 144 = 1608, a GONE bar gives 1752.
                height = root.getMeasuredHeight() - topToolbar.getMeasuredHeight();
            } else {
                height = root.getMeasuredHeight() - topToolbar.getMeasuredHeight() - bottomNavBar.getMeasuredHeight();
            }
            // Before layout the sizes are zero, so the callback gets null instead of an empty
            // bitmap.
            if (width > 0 && height > 0) {
                tab.getController().captureBitmap(wrapped, width, height);
            } else {
                wrapped.onResult(null);
            }
        }
    }

    static void dispatchControllerChanged(BrowserTabController tab, BrowserUi controller) {
        EventBus.dispatchEvent(new ContentChangedEvent(tab, controller));
    }

    static void syncEntryStateOf(BrowserTabController tab, ResourceCollection collection) {
        tab.syncEntryState(collection);
    }

    static void storeEntryStatesOf(BrowserTabController tab, PageEngine engine, ResourceCollection collection) {
        tab.storeEntryStates(engine, collection);
    }

    static void startLoadOf(BrowserTabController tab, PendingLoad load) {
        tab.startLoad(load);
    }

    static void requestLocation(PermissionPrompt prompt) {
        requestLocationPermission(prompt);
    }

    static void dispatchTabStateChanged(BrowserTabController tab, boolean loading) {
        tab.notifyTabStateChanged(loading);
    }

    static void dispatchTabRestored(BrowserTabController tab) {
        EventBus.dispatchEvent(new TabRestoredEvent(tab));
    }

    /**
     * Clears the flag that scheduleCheck sets when it posts delayedRunnable and returns false in
     * every case.
     */
    static boolean clearRemoveScheduled(BrowserTabController tab) {
        tab.removeScheduled = false;
        return false;
    }

    /**
     * Builds a SavedTabState from the history, or from the one-record default list when history is
     * empty; EntryStates are refreshed first so each saved entry carries its current state.
     */
    @Override
    public final LegacyInterface saveState() {
        ResourceCollection collection = getEntriesOrDefault();
        storeEntryStates(pageLoader.getLoadType(true), collection);
        int count = collection.size();
        SavedTabState tabstate = new SavedTabState();
        tabstate.tabId = tabId;
        tabstate.entries = new ArrayList<>();
        // The collection's position is kept as the current index; since one entry is added per
        // record, entries.size() - 1 equals i, so a position of 2 with 4 records stays 2 and a
        // negative position becomes 0.
        tabstate.currentIndex = collection.getPosition();
        for (int i = 0; i < count; i++) {
            ResourceRecord record = collection.getItem(i);
            contentViews.get(record.getId());
            LinkMatch match = (LinkMatch) entries.get(record.getId());
            EntryState entryState = (EntryState) displayInfos.get(record.getId());
            tabstate.entries.add(new SavedTabEntry(record.getName(), record.getMimeType(), entryState, match));
            if (tabstate.currentIndex == i || tabstate.currentIndex < 0) {
                tabstate.currentIndex = tabstate.entries.size() - 1;
            }
        }
        return tabstate.entries.size() == 0 ? null : tabstate;
    }

    /**
     * Restores a tab from a SavedTabState; savedState must be that type and must have a current
     * entry, since its URL and title are read at once.
     */
    public BrowserTabController(BrowserFragment browserfragment, PrivacyMode privacymode, LegacyInterface savedState) {
        contentViews = new SparseArray();
        currentUrl = "";
        requestedUrl = "";
        referrerUrl = "";
        pageTitle = "";
        baseUrl = "";
        tabKind = SecurityState.INSECURE;
        permissionRequests = new LinkedList();
        userData = new SparseArray();
        entries = new SparseArray();
        displayInfos = new SparseArray();
        delayScheduled = false;
        removeScheduled = false;
        handler = new Handler();
        delayedRunnable = new DelayedCheck(this);
        SavedTabState tabstate = (SavedTabState) savedState;
        SavedTabEntry tabentry = tabstate.getCurrentEntry();
        storeRequestedUrl(tabentry.url);
        storeBaseUrl(tabentry.title);
        storeCurrentUrl(tabentry.url);
        fragment = browserfragment;
        // The saved id is reused, so a restored tab keeps its identity.
        tabId = tabstate.tabId;
        // Side tables are keyed by list index i, and restoreEntries gives the records ids 0 to
        // size - 1 in the same order, so keys and record ids line up.
        for (int i = 0; i < tabstate.entries.size(); i++) {
            SavedTabEntry entry = (SavedTabEntry) tabstate.entries.get(i);
            if (entry.hasLinkMatch()) {
                entries.put(i, entry.linkMatch);
                if (tabstate.currentIndex == i)
                    selectedEntry = entry.linkMatch;
            }
            displayInfos.put(i, entry.state);
        }

        // The router starts with saved records and no controller; getController creates one on
        // first use.
        pageLoader = new TabRouter(this, privacymode, restoreEntries(tabstate));
    }

    /**
     * Creates a new tab around an existing controller, with a fresh id from the fragment.
     */
    public BrowserTabController(BrowserFragment browserfragment, BrowserUi controller) {
        contentViews = new SparseArray();
        currentUrl = "";
        requestedUrl = "";
        referrerUrl = "";
        pageTitle = "";
        baseUrl = "";
        tabKind = SecurityState.INSECURE;
        permissionRequests = new LinkedList();
        userData = new SparseArray();
        entries = new SparseArray();
        displayInfos = new SparseArray();
        delayScheduled = false;
        removeScheduled = false;
        handler = new Handler();
        delayedRunnable = new DelayedCheck(this);
        fragment = browserfragment;
        tabId = BrowserFragment.nextTabId();
        pageLoader = new TabRouter(this, controller);
    }

    @Override
    public final int getId() {
        return tabId;
    }

    @Override
    public final void stopLoading() {
        // An internal Page handles the call itself; otherwise it goes to the controller, which
        // getController creates if needed.
        if (contentView != null)
            contentView.onDetach();
        else
            getController().onRelease();
    }

    @Override
    public final void onClearHistory() {
        // A waiting controller is promoted first so the history cleared is that of the controller
        // that stays.
        if (pendingController != null)
            detachController();
        TabRouter router = pageLoader;
        if (router.controller != null) {
            router.controller.clearHistory();
        } else if (router.entries != null) {
            // With no controller the saved records are compacted instead.
            router.entries.compact();
        }
        router.tab.notifyChanged();
        // Prunes the Page, LinkMatch and EntryState tables to the records that survived.
        syncEntryState(getEntries(false));
    }

    @Override
    public final void setUserData(Object data) {
        userData.put(1, data);
    }

    @Override
    public final Object getUserData() {
        return userData.get(1);
    }

    @Override
    public final void markDetached() {
        detached = true;
    }

    @Override
    public final boolean isClosed() {
        return detached;
    }

    @Override
    public final BrowserUi getController() {
        TabRouter router = pageLoader;
        // Lazily creates the controller for the router's engine and privacy mode, so callers never
        // get null from here.
        if (router.controller == null)
            router.setController(router.tab.fragment.getPageView(router.getLoadType(true), router.privacy));
        return router.controller;
    }

    @Override
    public final void onTabModeChanged(PrivacyMode privacymode) {
        // Only WebView controllers are reset on a privacy change; other engines keep theirs.
        if (getPrivacy() != privacymode && pageLoader.getLoadType(true) == PageEngine.Webview)
            pageLoader.resetController();
    }

    /**
     * Returns the cached Page for an id, creating one only for internal URLs; a non-internal URL
     * with no cached view gives null, which callers treat as "use the controller".
     */
    private Page getOrCreateView(int id, String url) {
        Uri uri = Uri.parse(url);
        Page view = (Page) contentViews.get(id);
        if (view == null && UrlUtils.isInternalUrl(url)) {
            UriResolver resolver = fragment.getUrlHandler(uri);
            // Falls back to the "default" handler when no handler matches the URI.
            if (resolver == null)
                resolver = (UriResolver) fragment.urlHandlers.get("default");
            view = resolver.resolve(uri);
            contentViews.put(id, view);
            BrowserFragment browserfragment = fragment;
            // A new view is added to the container hidden; onNavigationEntryCommitted shows it
            // when it becomes contentView.
            if (view.getView().getParent() == null) {
                browserfragment.container.addView(view.getView());
                view.getView().setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public final void onTitleChanged(String title) {
        notifyUrlChanged(title);
    }

    @Override
    public final void onUrlChanged(String url) {
        // The page's own URL is the one the tab shows from now on, so the load's end keeps it.
        setCurrentUrl(url);
        requestedUrl = url;
    }

    final ResourceCollection getEntriesOrDefault() {
        ResourceCollection collection = getEntries(true);
        if (collection.size() == 0) {
            String url = null;
            if (pendingLoad != null)
                url = pendingLoad.url;
            if (TextUtils.isEmpty(url))
                url = "operaui://default";
            ResourceList list = new ResourceList(0);
            list.add(new ResourceRecordData(url));
            collection = list;
        }
        return collection;
    }

    /**
     * Reads the controller's history when a controller exists, else the saved records, and passes
     * either through a TabEntryFilter view.
     */
    private ResourceCollection getEntries(boolean includeAll) {
        TabRouter router = pageLoader;
        return filterEntries(router.controller != null ? router.controller.getHistory(includeAll) : router.entries, new TabEntryFilter(this));
    }

    @Override
    public final ResourceCollection getEntryList() {
        return getEntries(false);
    }

    /**
     * url must be non-null; it is trimmed. desktopMode is only set here, never cleared.
     */
    @Override
    public final void loadUrl(String url, String extra, int origin) {
        // Example: a REQUEST_DESKTOP load sets desktopMode, so this and later loads resolve to
        // PageEngine.Webview.
        if (origin == AnalyticsKeys.REQUEST_DESKTOP)
            desktopMode = true;
        pendingLoad = new PendingLoad(url.trim(), extra, origin);
        String previousReferrer = referrerUrl;
        // A search load keeps the selectedEntry that performSearch has just set; any other load
        // clears it.
        if (origin != AnalyticsKeys.SEARCH)
            selectedEntry = null;
        // setCurrentUrl clears pendingUrl, so the old URL is saved in extra first and put back
        // after, letting setActive(false) revert the shown URL if the load stops.
        extra = currentUrl;
        setCurrentUrl(pendingLoad.url);
        pendingUrl = extra;
        // The load starts now when the tab is visible, its privacy matches the fragment's current
        // mode, or the URL resolves to OBML; otherwise setVisible starts it later through
        // CheckTask.
        if (visible || getPrivacy() == fragment.currentMode || resolveLoadType(pendingLoad.url, pendingLoad.extra) == PageEngine.OBML)
            startLoad(pendingLoad);
        lastLoadTime = System.currentTimeMillis();
        EventBus.dispatchEvent(new TabNavigationEvent(this, url.trim(), origin, previousReferrer));
    }

    /**
     * Marks the load started so setVisible doesn't start it again.
     */
    private void startLoad(PendingLoad pendingload) {
        pendingload.started = true;
        // Reloading the requested URL with history present restores the current entry instead of a
        // new load; otherwise the engine is switched if needed and the active controller is told
        // to load.
        if (!pendingload.url.equals(requestedUrl) || !restoreFirstEntry()) {
            switchController(pendingload.url, pendingload.extra);
            getActiveController().showMessage(pendingload.url, pendingload.extra, pendingload.origin);
        }
    }

    private static boolean isPrivateEntry(ResourceRecord record) {
        return UrlUtils.isInternalUrl(record.getName());
    }

    /**
     * navigateToOffset may first build a pendingController for the target entry's engine, so the
     * follow-up call goes to getActiveController.
     */
    @Override
    public final void goBack() {
        ResourceRecord record = getEntryAt(-1);
        if (record != null) {
            navigable = !isPrivateEntry(record);
            navigateToOffset(-1);
            getActiveController().onPause();
        }
    }

    /**
     * offset is an offset from the current index. For example, current 3 and offset -2 reach entry 1.
     */
    @Override
    public final void goToEntry(int offset) {
        ResourceRecord record = getEntryAt(offset);
        if (record != null) {
            navigable = !isPrivateEntry(record);
            navigateToOffset(offset);
            getActiveController().setProgress(offset);
        }
    }

    /**
     * Answered by the active controller, which is pendingController while one is waiting.
     */
    @Override
    public final boolean canGoBack() {
        return getActiveController().isRefreshing();
    }

    @Override
    public final boolean canGoForward() {
        return getActiveController().canPull();
    }

    @Override
    public final void reload() {
        // After the active controller acts, the tab is marked inactive, which may schedule a
        // thumbnail check and revert pendingUrl.
        getActiveController().showSpinner();
        setActive(false);
    }

    /**
     * With history, offset 0 re-resolves the engine for the current entry and then calls onStop on
     * the active controller; returns whether that happened.
     */
    private boolean restoreFirstEntry() {
        boolean restored = false;
        if (getEntries(false).size() > 0) {
            navigateToOffset(0);
            getActiveController().onStop();
            restored = true;
        }
        return restored;
    }

    /**
     * An internal Page handles retry itself; otherwise the current entry is restored, or the
     * pending load is issued again when there is no history.
     */
    @Override
    public final void retryLoad() {
        if (contentView != null)
            contentView.onAttach();
        else if (!restoreFirstEntry() && pendingLoad != null)
            loadUrl(pendingLoad.url, null, pendingLoad.origin);
    }

    @Override
    public final void setLoadingView(PulsatingLoadingView view) {
        loadingView = view;
    }

    @Override
    public final void setResultCallback(ResultCallback callback) {
        pageLoader.requestThumbnail(callback);
    }

    @Override
    public final void setListener(PopupRequest request) {
        getController().setPullListener(request);
    }

    /**
     * Cancels the delayed check, then releases the controller with onScroll and announces that the
     * tab has no controller, then the waiting controller, then closes every internal Page.
     */
    @Override
    public final void destroy() {
        cancelDelayedCheck();
        TabRouter router = pageLoader;
        if (router.controller != null) {
            router.controller.onScroll();
            dispatchControllerChanged(router.tab, null);
        }
        if (pendingController != null)
            pendingController.onScroll();
        for (int i = 0; i < contentViews.size(); i++)
            ((Page) contentViews.valueAt(i)).onClose();

        contentViews.clear();
    }

    @Override
    public final void runScript(String script) {
        getController().removeItem(script);
    }

    @Override
    public final void pauseRendering() {
        getController().onAttach();
    }

    @Override
    public final void resumeRendering() {
        getController().onDetach();
    }

    @Override
    public final void freeResources() {
        getController().onShow();
    }

    /**
     * Acts only when a controller already exists, so this never creates one; it then forwards to
     * the controller and to each internal Page view.
     */
    @Override
    public final void onShow() {
        TabRouter router = pageLoader;
        if (router.controller != null) {
            BrowserTabController tab = router.tab;
            tab.getController().onHide();
            for (int i = 0; i < tab.contentViews.size(); i++)
                ((Page) tab.contentViews.valueAt(i)).onPause();
        }
    }

    @Override
    public final void onHide() {
        // Same guard as onShow: no controller means nothing is forwarded.
        TabRouter router = pageLoader;
        if (router.controller != null) {
            BrowserTabController tab = router.tab;
            tab.getController().hideSpinner();
            for (int i = 0; i < tab.contentViews.size(); i++)
                ((Page) tab.contentViews.valueAt(i)).onResume();
        }
    }

    @Override
    public final ActivityListener startSearch(ActivityListenerRegistry registry, ActionListener listener) {
        return getController().startAction(registry, listener);
    }

    @Override
    public final PageEngine getLoadType() {
        return pageLoader.getLoadType(true);
    }

    /**
     * Null while the tab is not active; otherwise the engine of the waiting controller, read
     * through getSettingsPanel, or of the current one.
     */
    @Override
    public final PageEngine getActiveLoadType() {
        if (active) {
            PageEngine pageEngine;
            if (pendingController != null)
                pageEngine = pendingController.getSettingsPanel();
            else
                pageEngine = getLoadType();
            return pageEngine;
        } else {
            return null;
        }
    }

    @Override
    public final PrivacyMode getPrivacy() {
        TabRouter router = pageLoader;
        // With a controller the mode comes from getMenuController; without one, from the router's
        // stored privacy.
        return router.controller != null ? router.controller.getMenuController() : router.privacy;
    }

    @Override
    public final void onSettingChanged() {
        TabRouter router = pageLoader;
        if (router.controller != null)
            router.controller.resetPull();
    }

    /**
     * The main controller gets the visibility change; a waiting controller does not, though the
     * desktop setting goes to the active one.
     */
    @Override
    public final void setVisible(boolean shown) {
        visible = shown;
        getController().setVisible(shown);
        if (shown) {
            getActiveController().setTurboEnabled(desktopMode);
        }
        if (shown) {
            lastLoadTime = System.currentTimeMillis();
            if (contentView != null)
                contentView.onShow();
            EventBus.dispatchEvent(new ItemRefreshedEvent(this));
        } else if (contentView != null) {
            contentView.onHide();
        }
        // A load deferred by loadUrl is started once the tab is shown, posted to the main looper
        // instead of run inside this call.
        if (shown && pendingLoad != null && !pendingLoad.started)
            mainHandler.post(new CheckTask(this));
    }

    @Override
    public final Page getContentView() {
        return contentView;
    }

    @Override
    public final boolean hasContentView() {
        return contentView != null;
    }

    /**
     * With an internal Page, history counts only for network URLs outside Private mode; without
     * one the controller decides through isEnabled.
     */
    @Override
    public final boolean hasNavigableHistory() {
        boolean navigableHistory = false;
        if (!noHistory) {
            if (contentView == null)
                navigableHistory = getController().isEnabled();
            else if (URLUtil.isNetworkUrl(contentView.getUrl()) && getPrivacy() != PrivacyMode.Private)
                navigableHistory = true;
        }
        return navigableHistory;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final int getSecurityLevel() {
        return tabKind;
    }

    @Override
    public final boolean isActive() {
        return active;
    }

    @Override
    public final int getProgress() {
        return scrollX;
    }

    @Override
    public final int getMaxProgress() {
        return scrollY;
    }

    @Override
    public final boolean canBookmark() {
        // Both URLs must be non-empty, and the requested URL must not be internal, data: or
        // about:, nor the page an error page.
        return !TextUtils.isEmpty(requestedUrl)
                && !TextUtils.isEmpty(currentUrl)
                && !UrlUtils.isInternalUrl(requestedUrl)
                && !URLUtil.isDataUrl(requestedUrl)
                && !isErrorPage()
                && !URLUtil.isAboutUrl(requestedUrl);
    }

    @Override
    public final String getRequestedUrl() {
        return requestedUrl;
    }

    @Override
    public final String getOriginalUrl() {
        return referrerUrl;
    }

    /**
     * Null becomes "", so requestedUrl is never null and equals() calls on it are safe from null.
     */
    private void storeRequestedUrl(String url) {
        requestedUrl = url != null ? url : "";
    }

    @Override
    public final String getTypedUrl() {
        return pageTitle;
    }

    @Override
    public final String getUrl() {
        return currentUrl;
    }

    private void storeCurrentUrl(String url) {
        // Decodes percent escapes before normalizing; null becomes "".
        currentUrl = url != null ? UrlUtils.normalize(Uri.decode(url)) : "";
    }

    @Override
    public final int getOrigin() {
        return pendingLoad != null ? pendingLoad.origin : 0;
    }

    @Override
    public final Tab getTab() {
        return this;
    }

    /**
     * Returns false for every tab.
     */
    @Override
    public final boolean isPrivate() {
        return false;
    }

    @Override
    public final String getTitle() {
        // An internal Page's own title wins; otherwise the stored title, which may be "".
        return contentView != null ? contentView.getTitle() : baseUrl;
    }

    /**
     * The icon at the conventional place, /favicon.ico on the page's host. Pages that aren't web
     * pages have none.
     */
    @Override
    public final String getFaviconUrl() {
        if (!URLUtil.isNetworkUrl(currentUrl))
            return null;
        Uri uri = Uri.parse(currentUrl);
        return uri.getHost() == null ? null : uri.getScheme() + "://" + uri.getHost() + "/favicon.ico";
    }

    @Override
    public final boolean isChild() {
        // A closed opener no longer makes this a child, so goToParent does nothing then.
        return opener != null && !opener.isClosed();
    }

    /**
     * The opener becomes the current tab before this tab is closed, so the fragment doesn't pick
     * another tab to show.
     */
    @Override
    public final void goToParent() {
        if (isChild()) {
            fragment.activateTab(opener);
            fragment.closeTab(this);
        }
    }

    @Override
    public final String getDisplayUrl() {
        String title = getTitle();
        // With no title, the display form of currentUrl is used.
        return TextUtils.isEmpty(title) ? UrlUtils.getDisplayUrl(currentUrl) : title;
    }

    private void storeBaseUrl(String title) {
        baseUrl = title != null ? title : "";
    }

    @Override
    public final CachableBitmap getFrontBitmap() {
        // Only when no thumbnail is held is the full-size cache consulted; setThumbnail increments
        // the count and the decrement balances it, leaving the tab with one reference.
        if (historyHandle == null) {
            NameHolder tag = thumbnailTag;
            CachableBitmap bitmap = AppServices.getTabThumbnailManager().bitmapCache.get(this);
            if (bitmap != null) {
                NameHolder cachedTag = thumbnailTag;
                setThumbnail(bitmap, true);
                bitmap.decrementRefCount();
            }
        }
        return historyHandle;
    }

    @Override
    public final CachableBitmap getPlaceholderBitmap() {
        // Filled lazily from the small cache; no count change is made here.
        if (historyBackup == null)
            historyBackup = AppServices.getTabThumbnailManager().smallCache.get(this);
        return historyBackup;
    }

    /**
     * fromCache true means the bitmap came from the cache, so no backup is made. Passing the current
     * bitmap again doesn't retain it a second time.
     */
    private void setThumbnail(CachableBitmap bitmap, boolean fromCache) {
        // A new bitmap releases both old thumbnails first, then gains a reference; passing the
        // held bitmap again changes no counts.
        if (bitmap != historyHandle) {
            releaseThumbnails(true);
            if (bitmap != null)
                bitmap.incrementRefCount();
        }
        historyHandle = bitmap;
        // A bitmap not from the cache gets a fresh small copy as its backup.
        if (bitmap != null && !fromCache)
            historyBackup = IoUtils.makeSmall(bitmap);
        if (bitmap != null)
            EventBus.dispatchEvent(new TabPinEvent(this, fromCache));
    }

    /**
     * The backup is released only when releaseBackup is true.
     */
    @Override
    public final void releaseThumbnails(boolean releaseBackup) {
        // Each release drops the tab's reference and nulls the field, so a second call does
        // nothing.
        if (historyHandle != null) {
            historyHandle.decrementRefCount();
            historyHandle = null;
        }
        if (releaseBackup && historyBackup != null) {
            historyBackup.decrementRefCount();
            historyBackup = null;
        }
    }

    @Override
    public final void setCurrentUrl(String url) {
        // about:blank is shown as the requested URL instead of a blank address.
        if (UrlUtils.isAboutBlank(url)) {
            url = requestedUrl;
        } else if (pendingLoad != null && pendingLoad.origin == AnalyticsKeys.SAVED_PAGE && url.startsWith("file://")) {
            SavedPageInfo savedPage = AppServices.getFavoritesManager().findPageByUrl(url);
            if (savedPage != null)
                url = savedPage.getUrl();
        }
        pendingUrl = null;
        storeCurrentUrl(url);
        LinkMatch current = getCurrentEntry();
        // Priority: the pending search entry, then the entry at currentIndex. The selection is
        // cleared when url equals requestedUrl and is otherwise left unchanged. These compare the
        // raw url, not the normalized currentUrl.
        if (pendingEntry != null && pendingEntry.url.toString().equals(url))
            selectedEntry = pendingEntry;
        else if (current != null && current.url.toString().equals(url))
            selectedEntry = current;
        else if (requestedUrl.equals(url))
            selectedEntry = null;
        // The event carries the normalized currentUrl, not the raw argument.
        url = currentUrl;
        EventBus.dispatchEvent(new TabUrlEvent(this, url));
    }

    @Override
    public final void setTitle(String title) {
        // The title goes into baseUrl, but the event uses getTitle, which prefers an internal
        // Page's title.
        storeBaseUrl(title);
        notifyUrlChanged(getTitle());
    }

    @Override
    public final void onStateChanged() {
        notifyChanged();
    }

    /**
     * pendingLoad is dropped only when neither the committed URL nor originalUrl equals it, so a commit
     * from the pending load keeps it.
     */
    @Override
    public final void onNavigationEntryCommitted(int entryIndex, String url, String originalUrl, String typedUrl, String title, boolean noHistoryEntry) {
        if (pendingLoad != null
                && !TextUtils.equals(pendingLoad.url, url)
                && !TextUtils.equals(pendingLoad.url, originalUrl))
            pendingLoad = null;
        // Example: committing index 2 after having reached 4 keeps maxLoadedIndex at 4.
        maxLoadedIndex = Math.max(maxLoadedIndex, entryIndex);
        // Read before currentIndex changes, so this is the previous entry's LinkMatch, used below
        // to derive one for the new entry.
        LinkMatch current = getCurrentEntry();
        navigable = false;
        currentIndex = entryIndex;
        storeRequestedUrl(url);
        // null originalUrl and typedUrl are stored as "", like the other URL fields.
        referrerUrl = originalUrl != null ? originalUrl : "";
        pageTitle = typedUrl != null ? typedUrl : "";
        storeBaseUrl(title);
        noHistory = noHistoryEntry;
        // An entry that already has a LinkMatch (for example when going back to it) keeps it.
        LinkMatch match = (LinkMatch) entries.get(entryIndex);
        if (match == null) {
            // A pending search entry is preferred when its URL equals originalUrl. Otherwise the match is
            // derived from the previous entry.
            if (pendingEntry != null && pendingEntry.url.toString().equals(originalUrl))
                match = pendingEntry.matchUrl(url, false);
            if (match == null && current != null)
                match = current.matchUrl(url, true);
            if (match != null)
                entries.put(entryIndex, match);
        }
        // selectedEntry follows the committed entry, and is null when no match was found.
        selectedEntry = match;
        // Internal URLs get a Page view; other URLs give null, which hides any current Page.
        Page view = getOrCreateView(entryIndex, requestedUrl);
        // The outgoing Page is hidden and loses its listener before the new one is installed and
        // shown, so only one Page listens at a time.
        if (view != contentView) {
            if (contentView != null) {
                if (visible)
                    contentView.onHide();
                contentView.setListener(null);
                contentView = null;
            }
            if (view != null) {
                contentView = view;
                contentView.setListener(this);
                notifyUrlChanged(getTitle());
                if (visible)
                    contentView.onShow();
            }
        }
        // A visible tab asks the fragment to show it again, since its view may have changed.
        if (visible)
            fragment.showTab(this);
        int origin = getOrigin();
        int index = currentIndex;
        EventBus.dispatchEvent(new TabMoveEvent(this, origin, index));
        notifyUrlChanged(getTitle());
        notifyChanged();
        // A commit cancels any pending delayed thumbnail check.
        cancelDelayedCheck();
    }

    /**
     * delayedRunnable is removed only when scheduleCheck has posted it.
     */
    private void cancelDelayedCheck() {
        delayScheduled = false;
        if (removeScheduled) {
            removeScheduled = false;
            handler.removeCallbacks(delayedRunnable);
        }
    }

    /**
     * The first call requests a thumbnail at once and arms delayScheduled; a later call while
     * armed posts delayedRunnable once after delayMillis, and removeScheduled stops a second post.
     * Example: deactivating calls scheduleCheck(10000): the first time requests a thumbnail, the
     * next posts a check 10 s later.
     */
    private void scheduleCheck(int delayMillis) {
        if (delayScheduled) {
            if (!removeScheduled) {
                removeScheduled = true;
                handler.postDelayed(delayedRunnable, delayMillis);
            }
        } else {
            delayScheduled = true;
            pageLoader.requestThumbnail(null);
        }
    }

    @Override
    public final void setActive(boolean makeActive) {
        // Only real changes act; while a pendingController exists, only navigable is touched and
        // active stays as it was.
        if (active != makeActive) {
            if (!makeActive)
                navigable = false;
            if (pendingController == null) {
                // Going inactive schedules a thumbnail check, except on low-RAM devices and for
                // internal URLs.
                if (!makeActive && active && !AppServices.getActivityManager().isLowRamDevice() && !UrlUtils.isInternalUrl(requestedUrl))
                    scheduleCheck(10000);
                active = makeActive;
                notifyTabStateChanged(makeActive);
                // A stopped load that never committed puts back the URL shown before it.
                if (!makeActive && pendingUrl != null)
                    setCurrentUrl(pendingUrl);
            }
        }
    }

    @Override
    public final void scheduleRefresh() {
        // Only an active tab with an inflated, busy tab gallery schedules a 2 s check.
        if (active) {
            BrowserActivity activity = (BrowserActivity) fragment.getActivity();
            if (activity.tabGalleryInflated && !activity.tabGallery.galleryController.isIdle())
                scheduleCheck(2000);
        }
    }

    @Override
    public final void updateProgress(int progress, int maxProgress) {
        // Ignored while a pendingController exists; an unchanged pair fires no event.
        if ((scrollX != progress || scrollY != maxProgress) && pendingController == null) {
            scrollX = progress;
            scrollY = maxProgress;
            notifyViewportChanged(progress, maxProgress);
        }
    }

    @Override
    public final void setSecurityLevel(int level) {
        tabKind = level;
        EventBus.dispatchEvent(new TabIndexEvent(this, level));
    }

    @Override
    public final void replaceController(BrowserUi controller) {
        // A new tab object wraps the given controller and is inserted by the fragment in relation
        // to this tab.
        fragment.insertTab(this, new BrowserTabController(fragment, controller), true);
    }

    @Override
    public final void notifyClosed() {
        EventBus.dispatchEvent(new TabClosedEvent(this));
    }

    /**
     * Items depend on what the hit test found, and the dialog gets the link URL, else the image
     * URL, else "". The method returns true in every case.
     */
    @Override
    public final boolean showContextMenu(HitTestInfo hitTest) {
        boolean backgroundTabDisabled = ((BrowserActivity) fragment.getActivity()).isBackgroundTabDisabled();
        ContextMenuHandler handler = new ContextMenuHandler(this, hitTest);
        ArrayList menuItems = new ArrayList();
        if (hitTest.isLink()) {
            ContextMenuHandler.addItem(menuItems, 2131558529, 2131492914);
            // This link item is left out when background tabs are disabled.
            if (!backgroundTabDisabled)
                ContextMenuHandler.addItem(menuItems, 2131558598, 2131492915);
            ContextMenuHandler.addItem(menuItems, 2131558637, 2131492916);
        }
        if (hitTest.isImage()) {
            ContextMenuHandler.addItem(menuItems, 2131558530, 2131492913);
            ContextMenuHandler.addItem(menuItems, 2131558531, 2131492919);
        } else if (hitTest.isVideo()) {
            ContextMenuHandler.addItem(menuItems, 2131558599, 2131492919);
        }
        if (hitTest.isHittable())
            ContextMenuHandler.addItem(menuItems, 2131558532, 2131492921);
        // Field items apply only to single-line, non-password form fields.
        if (hitTest.isFormField() && !hitTest.isMultiline() && !hitTest.isPassword()) {
            if (IoUtils.canSaveImages())
                ContextMenuHandler.addItem(menuItems, 2131558540, 2131492917);
            // The search engine manager is set up before the item that needs it is added.
            if (hitTest.hasFieldText()) {
                SearchEngineManager.getInstance();
                SearchEngineManager.ensureInitialized();
                ContextMenuHandler.addItem(menuItems, 2131558535, 2131492922);
            }
        }
        (new MenuDialogLauncher(menuItems, handler, hitTest.isLink() ? hitTest.getLinkUrl() : hitTest.isImage() ? hitTest.getImageUrl() : "")).onActionStart();
        return true;
    }

    @Override
    public final void startFindInPage(ActionListener listener) {
        BrowserFragment browserfragment = fragment;
        // The find action is kept in the fragment's pendingAction and attached to the activity at
        // once.
        browserfragment.pendingAction = startSearch(new MenuActionListener(browserfragment, (byte) 0), listener);
        browserfragment.pendingAction.onActivityAttached(browserfragment.getActivity());
    }

    @Override
    public final void dismissDialogs() {
        fragment.removePopupsFor(this);
    }

    @Override
    public final void openFileChooser(String[] types, boolean allowMultiple, FileChooserListener fileChooserCallback) {
        // A hidden tab refuses the chooser at once with onChosen(false, null).
        if (visible) {
            BrowserFragment browserfragment = fragment;
            String pending = AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT).getString("bf.pending.path", null);
            // A path left in preferences is delivered once: the overlay is dismissed, the key
            // removed, and the path passed as chosen.
            if (pending != null) {
                browserfragment.overlayHolder.dismissNext();
                AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT).edit().remove("bf.pending.path").apply();
                fileChooserCallback.onChosen(true, pending);
            } else {
                String key;
                String directory;
                // Each media type has its own remembered path key and default public directory;
                // other types use DCIM and the generic key.
                if (IoUtils.acceptsType(types, "image/*")) {
                    key = "bf.file.chooser.image_path";
                    directory = Environment.DIRECTORY_DCIM;
                } else if (IoUtils.acceptsType(types, "video/*")) {
                    key = "bf.file.chooser.video_path";
                    directory = Environment.DIRECTORY_DCIM;
                } else if (IoUtils.acceptsType(types, "audio/*")) {
                    key = "bf.file.chooser.audio_path";
                    directory = Environment.DIRECTORY_MUSIC;
                } else {
                    key = "bf.file.chooser.path";
                    directory = Environment.DIRECTORY_DCIM;
                }
                String path = AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT).getString(key, null);
                // With no remembered path, the public directory is used if it exists, else "/".
                if (path == null) {
                    File file = FileUtils2.findPublicDirectory(directory);
                    path = file.exists() ? file.getAbsolutePath() : "/";
                }
                // The boolean is true with no current tab, and otherwise false only when the
                // current tab's requested URL, without scheme, starts with one particular host
                // prefix.
                FileBrowser.open(types, path,
                        browserfragment.currentTab == null ? true : !UrlUtils.stripScheme(browserfragment.currentTab.getRequestedUrl()).startsWith("facebook.com/"),
                        new PageLoadCallback(browserfragment, key, fileChooserCallback, types, allowMultiple));
            }
        } else {
            fileChooserCallback.onChosen(false, null);
        }
    }

    @Override
    public final void showAlert(TabListener listener, String origin, String message) {
        // Each dialog is attached to this tab, so removePopupsFor(this) in dismissDialogs and
        // detachController drops it.
        fragment.attachPopup(this, IoUtils.createAlertDialog(listener, origin, message));
    }

    @Override
    public final void showPrompt(TabListener listener, String origin, String message, String defaultValue) {
        fragment.attachPopup(this, IoUtils.createPromptDialog(listener, origin, message, defaultValue));
    }

    @Override
    public final void showSecondaryDialog(TabListener listener, String origin, String message) {
        fragment.attachPopup(this, IoUtils.createConfirmDialog(listener, origin, message));
    }

    @Override
    public final void showYesNoDialog(TabListener listener, String message, boolean reloading) {
        fragment.attachPopup(this, IoUtils.createChoiceDialog(listener, message, reloading));
    }

    @Override
    public final void showDialog(DialogFactory dialogFactory) {
        fragment.attachPopup(this, dialogFactory);
    }

    @Override
    public final void showSslErrorPrompt(SslPromptRequest request) {
        fragment.attachPopup(this, request);
    }

    /**
     * The page view took the input focus, so open menus are closed.
     */
    @Override
    public final void onActivated() {
        EventBus.dispatchEvent(new CloseMenusEvent());
    }

    /**
     * A page start that no loadUrl asked for (the WebView restoring its state) is not reported as
     * loading.
     */
    @Override
    public final boolean shouldDeferLoadingState() {
        return pendingLoad == null;
    }

    /**
     * Permission flow: a disabled permission is cancelled; an origin on the allow list is granted;
     * one on the deny list is denied; otherwise a dialog asks.
     */
    @Override
    public final void requestPermission(PermissionType permissionType, String origin, PermissionPrompt prompt) {
        String denyKey = null;
        boolean enabled = true;
        SettingsManager settingsmanager = AppSettings.getSettings();
        int rememberText;
        int questionText;
        String allowKey;
        switch (permissionType) {
            case GeolocationPermission:
                allowKey = "geolocation_allow_list";
                denyKey = "geolocation_deny_list";
                questionText = 2131558567;
                rememberText = 2131558568;
                // Only geolocation has an on/off setting; other types keep enabled true.
                enabled = settingsmanager.getBoolean2("geolocation");
                break;

            case UserMediaPermission:
                allowKey = "user_media_allow_list";
                denyKey = "user_media_deny_list";
                questionText = 2131558631;
                rememberText = 2131558632;
                break;

            // Quota has no lists, so it always goes to the dialog.
            case QuotaPermission:
                questionText = 2131558565;
                rememberText = 2131558566;
                allowKey = null;
                break;

            // Unknown types have no lists and zero texts, so they also reach the dialog.
            default:
                rememberText = 0;
                questionText = 0;
                allowKey = null;
                break;
        }
        if (enabled) {
            // The allow list is checked first, so an origin on both lists is granted.
            if (allowKey != null && settingsmanager.getSet(allowKey, false).contains(origin)) {
                // A remembered geolocation grant still needs the runtime location permission,
                // which requestLocationPermission asks for.
                if (permissionType == PermissionType.GeolocationPermission)
                    requestLocationPermission(prompt);
                else
                    prompt.grant();
            } else if (denyKey != null && settingsmanager.getSet(denyKey, false).contains(origin)) {
                prompt.deny();
            } else {
                // A geolocation answer from the dialog is wrapped in GeoPermissionCallback; other
                // prompts get the answer directly.
                PermissionPrompt callback = permissionType == PermissionType.GeolocationPermission ? new GeoPermissionCallback(prompt) : prompt;
                PermissionRequest request = new PermissionRequest(questionText, rememberText, origin, allowKey, denyKey, callback);
                permissionRequests.add(new WeakReference(new Pair(permissionType, new Pair<>(origin, request))));
                showDialog(request);
            }
        } else {
            prompt.cancel();
        }
    }

    /**
     * Asks for ACCESS_FINE_LOCATION, with LocationCallback passing the result on to the prompt.
     */
    private static void requestLocationPermission(PermissionPrompt prompt) {
        AppServices.getPermissionHelper().requestPermission("android.permission.ACCESS_FINE_LOCATION", new LocationCallback(prompt), 2131558891);
    }

    private void notifyTabStateChanged(boolean loading) {
        EventBus.dispatchEvent(new PageLoadEvent(this, loading));
    }

    private void notifyViewportChanged(int loaded, int total) {
        EventBus.dispatchEvent(new TabResizeEvent(this, loaded, total));
    }

    private void notifyUrlChanged(String title) {
        EventBus.dispatchEvent(new TabTitleEvent(this, title));
    }

    final void notifyChanged() {
        EventBus.dispatchEvent(new TabCloseEvent(this));
    }

    /**
     * Records get ids 0 to size - 1 and the saved current index as position; maxLoadedIndex
     * becomes the last index, 4 for five entries.
     */
    private ResourceCollection restoreEntries(SavedTabState tabstate) {
        int size = tabstate.entries.size();
        List list = new ArrayList(size);
        for (int j = 0; j < size; j++) {
            SavedTabEntry tabentry = (SavedTabEntry) tabstate.entries.get(j);
            list.add(new ResourceRecordData(j, tabentry.url, tabentry.title, null));
        }

        maxLoadedIndex = size - 1;
        return new ResourceList(list, tabstate.currentIndex);
    }

    @Override
    public final boolean savePage(String url) {
        return getController().isPending(url);
    }

    @Override
    public final boolean isLoading() {
        return getController().isLoading();
    }

    @Override
    public final boolean isErrorPage() {
        return getController().isAtTop();
    }

    /**
     * Returns true when the URL is intercepted. A secure OBML mode is intercepted when OBML isn't
     * forced (the default engine).
     */
    @Override
    public final boolean shouldIntercept(String url, boolean canSwitchEngine, boolean allowExternal) {
        boolean intercepted = true;
        // With OBML not forced, a secure OBML mode URL in an OBML tab is intercepted before any
        // other check.
        if (fragment.defaultTabType != PageEngine.OBML && getLoadType() == PageEngine.OBML) {
            ObmlMode obmlMode = ObmlMode.fromName(url);
            if (obmlMode != null && obmlMode.secure)
                return intercepted;
        }
        // External handling is tried first when allowed; a handled URL counts as intercepted.
        if (!allowExternal || !ExternalUrlRouter.handleUrl(url)) {
            if (!canSwitchEngine) {
                intercepted = false;
            } else if (resolveLoadType(url, null) != getLoadType()) {
                int origin = getOrigin();
                mainHandler.post(new NavigateTask(this, url, origin));
            } else {
                intercepted = false;
            }
        }
        return intercepted;
    }

    /**
     * pendingController when set, else the router's controller, created if needed.
     */
    private BrowserUi getActiveController() {
        return pendingController != null ? pendingController : getController();
    }

    /**
     * Builds new tables holding only ids present in the collection, creating Page views for
     * internal entries not seen yet, then swaps all three in.
     */
    private void syncEntryState(ResourceCollection collection) {
        SparseArray newContentViews = new SparseArray();
        SparseArray newEntries = new SparseArray();
        SparseArray newDisplayInfos = new SparseArray();
        for (int i = 0; i < collection.size(); i++) {
            ResourceRecord record = collection.getItem(i);
            int id = record.getId();
            Page view = getOrCreateView(id, record.getName());
            if (view != null)
                newContentViews.put(id, view);
            LinkMatch match = (LinkMatch) entries.get(id);
            if (match != null)
                newEntries.put(id, match);
            EntryState entryState = (EntryState) displayInfos.get(id);
            if (entryState != null)
                newDisplayInfos.put(id, entryState);
        }

        contentViews = newContentViews;
        entries = newEntries;
        displayInfos = newDisplayInfos;
    }

    final void detachController() {
        // The controller is read before the swap, so this is the outgoing one; after
        // setController, getController returns the promoted one.
        BrowserUi controller = getController();
        pageLoader.setController(pendingController);
        pendingController = null;
        // On a visible tab the spinner, visibility and desktop setting move from the old
        // controller to the new one before the fragment shows the tab.
        if (visible) {
            controller.setVisible(false);
            controller.setSpinner(null);
            controller.setTurboEnabled(false);

            getController().setVisible(true);
            getController().setSpinner(pullSpinner);
            getController().setTurboEnabled(desktopMode);
            fragment.showTab(this);
        }
        // Popups tied to the old controller are removed before it is released with onScroll.
        fragment.removePopupsFor(this);
        controller.onScroll();
        fragment.onControllerSwapped(this);
    }

    /**
     * Engine choice in order: javascript: URLs keep the non-forced router engine, saved pages
     * their own type, desktop mode Webview, then the section vote, then defaults.
     */
    private PageEngine resolveLoadType(String urlString, String mimeType) {
        if (URLUtil.isJavaScriptUrl(urlString))
            return pageLoader.getLoadType(false);
        SavedPageInfo savedPage = AppServices.getFavoritesManager().findPageByUrl(urlString);
        if (savedPage != null)
            return savedPage.getPageType();
        if (desktopMode)
            return PageEngine.Webview;
        PageEngine engine = queryLoadType(urlString, mimeType);
        if (engine != null)
            return engine;
        // With no primary page type the default engine is used; otherwise local URLs keep the
        // primary type.
        engine = GooglePlayConstants.PRIMARY_PAGE_TYPE;
        if (engine == null) {
            engine = IoUtils.getDefaultEngine();
        } else {
            URL url = UrlUtils.toUrl(urlString);
            if (url == null || !url.getProtocol().equals("file")
                    && !url.getHost().equals("127.0.0.1")
                    && !url.getHost().equals("localhost")
                    && !UrlUtils.isIpAddress(url.getHost())) {
                engine = fragment.defaultTabType;
                ObmlMode obmlMode = ObmlMode.fromName(urlString);
                // OBML overrides the default when the mode is not secure, or when OBML is forced (the
                // default engine).
                if (obmlMode != null && (fragment.defaultTabType == PageEngine.OBML || !obmlMode.secure))
                    engine = PageEngine.OBML;
            }
        }
        return engine;
    }

    /**
     * Each BrowserWindow in fragment.sections may name an engine; null votes are skipped, an
     * agreed engine is returned, and null is returned when none votes.
     */
    @Override
    public final PageEngine queryLoadType(String url, String mimeType) {
        BrowserFragment browserFragment = fragment;
        boolean prefer_no_switch = false;
        while (true) {
            PageEngine agreed = null;
            boolean conflict = false;
            Iterator selectorIterator = browserFragment.sections.iterator();
            while (selectorIterator.hasNext()) {
                PageEngine engine = ((BrowserWindow) selectorIterator.next()).resolveEngine(url, mimeType, prefer_no_switch);
                if (engine == null)
                    continue;
                // Example: one window says Webview and another OBML; the first pass stops and a
                // second pass runs with prefer_no_switch true.
                if (agreed != null && agreed != engine) {
                    conflict = true;
                    break;
                }
                agreed = engine;
            }
            if (!conflict)
                return agreed;
            // Selectors disagree: retry once preferring no switch, then give up
            if (prefer_no_switch)
                return null;
            prefer_no_switch = true;
        }
    }

    /**
     * Does nothing when the resolved engine matches the current one; otherwise any earlier waiting
     * controller is released and a new one is built for the engine and privacy mode.
     */
    private void switchController(String url, String mimeType) {
        PageEngine engine = resolveLoadType(url, mimeType);
        if (engine != getLoadType()) {
            if (pendingController != null) {
                BrowserUi controller = pendingController;
                pendingController = null;
                controller.onScroll();
                notifyTabStateChanged(false);
            }
            pendingController = fragment.getPageView(engine, getPrivacy());
            boolean hasHistory = false;
            ResourceCollection collection = getEntries(false);
            if (collection.size() > 0)
                hasHistory = true;
            if (hasHistory) {
                // States are stored under the current engine before the history is wrapped for the
                // new engine and restored with maxLoadedIndex.
                storeEntryStates(pageLoader.getLoadType(true), collection);
                pendingController.restoreHistory(wrapEntries(engine, collection), maxLoadedIndex);
            }
            ControllerListener listener = new ControllerListener(this);
            pendingController.setListener(listener);
            // The side tables are rebuilt from the new controller's history, since it may list the
            // records differently.
            if (hasHistory)
                syncEntryState(pendingController.getHistory(false));
        }
    }

    /**
     * Offset is relative to the current position. Example: position 3 of 5; offset -1 gives record
     * 2, offset 2 gives 5, out of range, so null.
     */
    private ResourceRecord getEntryAt(int offset) {
        ResourceCollection collection = getEntries(false);
        int position = collection.getPosition() + offset;
        if (position < 0 || position >= collection.size())
            return null;
        else
            return collection.getItem(position);
    }

    private void navigateToOffset(int offset) {
        ResourceRecord record = getEntryAt(offset);
        // Only the engine is prepared here; the caller then tells the active controller to move.
        if (record != null)
            switchController(record.getName(), null);
    }

    @Override
    public final void setBusy(boolean busy) {
        fragment.setBusy(busy);
    }

    @Override
    public final boolean isSuppressingAnimation() {
        return navigable;
    }

    @Override
    public final void onEvent(Priority priority, boolean immediate, boolean notify) {
        // A hidden tab drops both thumbnails on an event of priority IMPORTANT or higher.
        if (!visible && priority.isAtLeast(Priority.IMPORTANT))
            releaseThumbnails(true);
    }

    public final int getControllerState() {
        // 1 when a controller exists, 0 when the tab has only saved records.
        return pageLoader.controller != null ? 1 : 0;
    }

    /**
     * -1 for a visible tab; 0 for a non-error page with no internal Page or an active tab;
     * otherwise 1.
     */
    public final int getAnimationMode() {
        int mode = 1;
        if (visible)
            mode = -1;
        else if (!isErrorPage() && (!hasContentView() || active))
            mode = 0;
        return mode;
    }

    @Override
    public final void performSearch(String query) {
        SearchEngine engine = SearchEngineManager.getInstance().current;
        String key = engine.getKey();
        // The suggest URL is built for the current engine, with the last argument false only in
        // Private mode.
        String url = engine.consumeSuggestUrl(key, query, getPrivacy() != PrivacyMode.Private);
        // The search LinkMatch becomes both the pending and the selected entry, and the load runs
        // only when one was created; the SEARCH origin keeps loadUrl from clearing it.
        pendingEntry = selectedEntry = LinkMatch.create(key, url, query);
        if (pendingEntry != null)
            loadUrl(url, null, AnalyticsKeys.SEARCH);
    }

    @Override
    public final LinkMatch getSelectedEntry() {
        return selectedEntry;
    }

    /**
     * OBML pages are compressed by OBML; WebView pages by Turbo while it is active.
     */
    @Override
    public final CompressionMode getCompressionMode() {
        if (getLoadType() == PageEngine.OBML)
            return CompressionMode.OBML;
        return TurboController.isActive() ? CompressionMode.TURBO : CompressionMode.NO_COMPRESSION;
    }

    @Override
    public final SearchEngine getSearchEngine() {
        return searchEngine;
    }

    @Override
    public final void setSearchEngine(SearchEngine engine) {
        searchEngine = engine;
    }

    private LinkMatch getCurrentEntry() {
        // Null when the current index has no search entry.
        return (LinkMatch) entries.get(currentIndex);
    }

    /**
     * Reuses the EntryState for each record id, creating one when missing, and updates it with the
     * engine and the record's bytes; states for ids no longer in the collection are dropped.
     */
    private void storeEntryStates(PageEngine engine, ResourceCollection collection) {
        SparseArray newDisplayInfos = new SparseArray();
        for (int i = 0; i < collection.size(); i++) {
            ResourceRecord record = collection.getItem(i);
            EntryState entryState = (EntryState) displayInfos.get(record.getId());
            if (entryState == null)
                entryState = new EntryState();
            newDisplayInfos.put(record.getId(), entryState);
            entryState.update(engine, record.getBytes());
        }

        displayInfos = newDisplayInfos;
    }

    /**
     * Wraps the collection in an EntryWrapper view for the target engine, used when history is
     * copied into a new controller.
     */
    private ResourceCollection wrapEntries(PageEngine engine, ResourceCollection collection) {
        return filterEntries(collection, new EntryWrapper(this, engine));
    }

    private static ResourceCollection filterEntries(ResourceCollection collection, EntryFilter filter) {
        return new FilteredEntries(collection, filter);
    }

    @Override
    public final void setPullSpinner(PullSpinner spinner) {
        // Kept for detachController as well as given to the current controller.
        pullSpinner = spinner;
        getController().setSpinner(spinner);
    }

    @Override
    public final void setDesktopMode(boolean enabled) {
        // Only a change is pushed; a hidden tab gets the setting when setVisible shows it.
        if (desktopMode != enabled) {
            desktopMode = enabled;
            if (visible)
                getActiveController().setTurboEnabled(desktopMode);
        }
    }
}
