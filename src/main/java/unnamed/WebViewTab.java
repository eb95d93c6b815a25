/*
 * Wraps an Android WebView as one browser tab: the constructor configures the view's settings,
 * user agent, clients and JavaScript bridge, and registers the tab's event handler. Load requests
 * enter through showMessage, which picks a start-page, saved-page or network load. The WebView
 * clients report back through the static helpers, which update the security level, progress and
 * historyTracker, the mirror of the WebView's back/forward list. A history handed to
 * restoreHistory is held in historyList and applied once, on the next show, back/forward step or
 * reload, by restoreFromHistory. onScroll tears the tab down, and find-in-page keeps its own match
 * counts below API 16.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ZoomButtonsController;
import android.support.v4.content.ContextCompat;

import com.opera.android.custom_views.PullSpinner;
import com.opera.android.turbo.TurboProxy;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements a tab using an Android WebView.
 */
public final class WebViewTab implements BrowserUi {
	/**
	 * Lower-case file extensions; isAnimating reports false when the current URL's extension is
	 * one of these.
	 */
	private static final HashSet imageExtensions = new HashSet(
			Arrays.asList("bmp", "png", "jpg", "gif", "jpeg", "tiff", "svg", "webp", "jfif", "pjp", "pjpeg", "xpm"));
	/**
	 * Cached on first use by injectPatchScript and shared by every tab.
	 */
	static String jsPatch;
	/**
	 * Common names of certificates the user accepted, shared by all tabs; a page whose certificate
	 * name is here is reported INSECURE.
	 */
	static Set trustedCerts = new HashSet();
	/**
	 * URLs whose certificate is treated as accepted; updateSecurityState reports pages at these
	 * URLs as INSECURE.
	 */
	static Set trustedCertUrls = new HashSet();
	/**
	 * True once resumeWebView has paused the WebView; keeps pause and resume calls from repeating.
	 */
	private boolean paused = false;
	/**
	 * Set when the tab is hidden while a load is running; scheduleReload posts reloadRunnable only
	 * while this is true.
	 */
	boolean needsRefresh = true;
	boolean reloading = false;
	boolean restoringHistory;
	/**
	 * True while an internal URL is shown; updateProgress reports nothing while it is set.
	 */
	boolean loadingState;
	public final ScrollAwareWebView webView;
	final TabChromeClient chromeClient = new TabChromeClient(this);
	private final BrowserWebViewClient webViewClient = new BrowserWebViewClient(this);
	final PageState urlState = new PageState(this);
	final FileUploadHook fullscreenHelper;
	private final TabEventHandler pageClient;
	private final PageSaver externalHandler;
	private static String[] userAgentParts;
	BrowserCallbacks listener;
	WebViewController header;
	final Activity activity;
	final PrivacyMode tabMode;
	/**
	 * Saved history waiting to be applied; non-null only between restoreHistory and the next
	 * restoreFromHistory, and getHistory returns it as-is meanwhile.
	 */
	private ResourceCollection historyList;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    View customViewContainer;
    int customViewFlags;
    boolean visible = false;
    /**
     * AnalyticsKeys navigation type of the current load; resetNavigationType sets it back to 0.
     */
    int navigationType = 0;
    /**
     * Match counts kept here only below API 16; findActiveIndex is 1-based and 0 means no match.
     */
    private int findMatchCount;
    private int findActiveIndex;
    /**
     * Last URL passed to onNavigationEntryCommitted, so a repeated URL is not committed twice;
     * null until the first commit.
     */
    String lastUrl;
    /**
     * Mirrors the WebView's back/forward list as entries keyed by list index, each with a URL and
     * an id.
     */
    final BackForwardListConverter historyTracker;
	/**
	 * Installed by onScroll so callbacks arriving after teardown no longer reach this tab's
	 * clients.
	 */
	private static final WebViewClient emptyWebViewClient = new WebViewClient();
	private static final WebChromeClient emptyChromeClient = new WebChromeClient();
    /**
     * Posted with a 400 ms delay by scheduleReload.
     */
    final RefreshCheckTask reloadRunnable = new RefreshCheckTask(this);
    /**
     * Set only when a saved page is streamed below Honeycomb; onRelease cancels its reader.
     */
    CachedPageLoader pendingFileLoader;
    float textZoom = 1.0f;
    /**
     * Host suffixes checked by isIgnoredHost; static, and every constructor appends its suffix
     * again, so duplicates accumulate but give the same answers.
     */
    static final List ignoredHosts = new ArrayList();
    /**
     * Stays null for Private tabs, so onScroll unregisters it only when it exists.
     */
    PasswordSaver sessionStore;
    private final ForwardingPlayerListener navigationBridge;

    PullSpinner pullSpinner;
	VideoStreamResolver hostBlocklist;
	/**
	 * URL typed directly by the user; passed with the next committed entry and then cleared unless
	 * keepUrlHint is set.
	 */
	String pendingUrlHint;

    /**
     * Returns false, the value just stored.
     */
    static boolean clearNeedsRefresh(WebViewTab tab) {
        tab.needsRefresh = false;
        return false;
    }

    static CachableBitmap renderToBitmap(WebViewTab tab, BitmapRef ref) {
        return tab.drawToBitmap(ref);
    }

    /**
     * Progress is out of 100 and is reported only when neither an internal page is shown nor
     * urlState is loading.
     */
    static void updateProgress(WebViewTab tab, int progress) {
        if (!tab.loadingState && !tab.urlState.loading) {
            tab.listener.updateProgress(progress, 100);
        }
    }

    /**
     * Only for a visible tab. The script's placeholder becomes whole seconds, so 61500 ms gives
     * 61; when ended is true Integer.MAX_VALUE is used instead.
     */
    static void reportPlaybackPosition(WebViewTab tab, int positionMs, boolean ended) {
        if (tab.visible) {
            String script = FileUtils2.readRawResource(tab.activity.getApplicationContext(), 2131230725)
                    .replaceAll("PLAYBACK_POSITION", String.valueOf(ended ? Integer.MAX_VALUE : positionMs / 1000));
            tab.webView.runJavascript(script);
        }
    }

    /**
     * Adds the certificate's common name to trustedCerts, so updateSecurityState will not call
     * later pages with it secure, and reports INSECURE at once.
     */
    static void onCertificateAccepted(WebViewTab tab, SslCertificate certificate) {
        String cName = certificate.getIssuedTo().getCName();
        trustedCerts.add(cName);
        tab.listener.setSecurityLevel(SecurityState.INSECURE);
    }

    /**
     * SECURE only when the page has a certificate and neither its common name nor the page URL is
     * in the accepted sets; a page without a certificate is INSECURE.
     */
    static void updateSecurityState(WebViewTab tab, WebView view) {
        boolean secure = false;
        SslCertificate certificate = view.getCertificate();
        if (certificate != null) {
            String cName = certificate.getIssuedTo().getCName();
            if (!trustedCerts.contains(cName) && !trustedCertUrls.contains(view.getUrl())) {
                secure = true;
            }
        }
        tab.listener.setSecurityLevel(secure ? SecurityState.SECURE : SecurityState.INSECURE);
    }

    /**
     * Only ever lowers the level; an https URL leaves it as it was.
     */
    static void markInsecureIfHttp(WebViewTab tab, String url) {
        if (!URLUtil.isHttpsUrl(url)) {
            tab.listener.setSecurityLevel(SecurityState.INSECURE);
        }
    }

    /**
     * Runs after the WebView's history changes: derives the displayed URL, updates displayUrl and
     * historyTracker, and commits a navigation entry when the URL differs from lastUrl. An empty
     * list does nothing.
     */
    static void onHistoryChanged(WebViewTab tab, boolean keepUrlHint) {
        WebBackForwardList list = tab.webView.copyBackForwardList();
        if (list.getSize() != 0) {
            WebHistoryItem currentItem = list.getCurrentItem();
            // A page name found in the URL takes the place of the raw URL; without one, alias
            // falls back to the WebView's original URL.
            String alias = WebViewHelper.extractPageName(currentItem.getUrl());
            String url;
            if (alias != null) {
                url = alias;
            } else {
                url = currentItem.getUrl();
            }
            if (alias == null) {
                alias = tab.webView.getOriginalUrl();
            }
            PageState state = tab.urlState;
            SavedPageInfo page;
            // A saved page is found from a file URL in the saved pages directory, or else from the
            // currentUrl kept in the page state.
            if (isLocalPageUrl(url)) {
                page = AppServices.getFavoritesManager().findPageByUrl(url);
            } else if (state.currentUrl != null) {
                page = AppServices.getFavoritesManager().findPageByUrl(state.currentUrl);
            } else {
                page = null;
            }
            // A non-null displayUrl is what makes isAtTop true and what showSpinner reloads.
            state.displayUrl = page != null ? page.getUrl() : null;
            tab.dispatchUrl(url);
            BackForwardListConverter converter = tab.historyTracker;
            // Dropping from the top down leaves only keys below the list size, so every remaining
            // key maps to an existing list index.
            if (converter.entries.size() != 0) {
                // Drop entries that lie beyond the end of the current list.
                while (true) {
                    int key = converter.entries.keyAt(converter.entries.size() - 1);
                    if (key < list.getSize()) {
                        break;
                    }
                    converter.entries.remove(key);
                }
                check: {
                    // Runs when a list of more than two items is full and at its end. Item i is
                    // compared with entry i+1: entries A,B,C,D,E against list B,C,D,E,F match,
                    // which means the WebView dropped its oldest item.
                    if (list.getSize() > 2 && list.getSize() <= converter.entries.size()
                            && list.getCurrentIndex() == list.getSize() - 1) {
                        int index = 0;
                        String previousUrl = null;
                        boolean allSame = true;
                        while (index < list.getSize() - 1) {
                            BackForwardEntry entry = (BackForwardEntry) converter.entries.get(index + 1);
                            String entryUrl = entry != null ? entry.url : null;
                            String itemUrl = list.getItemAtIndex(index).getUrl();
                            if (!itemUrl.equals(entryUrl)) {
                                break check;
                            }
                            // allSame stays true only when every compared URL is the same, in
                            // which case a shift cannot be told from a reload and nothing moves.
                            if (allSame && previousUrl != null && !previousUrl.equals(itemUrl)) {
                                allSame = false;
                            }
                            index++;
                            previousUrl = itemUrl;
                        }
                        if (!allSame) {
                            // The list has been shifted by one; move the entries down to match.
                            int size = converter.entries.size();
                            SparseArray shifted = new SparseArray(size);
                            // Starts at 1, so the entry for the dropped oldest item is discarded
                            // and keys 1..4 become 0..3; the new current item then gets a fresh
                            // entry.
                            for (int i = 1; i < size; i++) {
                                int key = converter.entries.keyAt(i);
                                shifted.append(key - 1, (BackForwardEntry) converter.entries.get(key));
                            }
                            converter.entries = shifted;
                            converter.createEntry(list.getCurrentItem(), list.getCurrentIndex());
                        }
                    }
                }
            }
            WebHistoryItem current = list.getCurrentItem();
            // On moving to another index the existing entry is kept if its URL still matches,
            // otherwise a new one with a new id is made; staying on the same index, as on a
            // redirect, only updates the entry's URL.
            if (converter.currentIndex != list.getCurrentIndex()) {
                BackForwardEntry entry = (BackForwardEntry) converter.entries.get(list.getCurrentIndex());
                if (entry == null || !entry.url.equals(current.getUrl())) {
                    converter.createEntry(current, list.getCurrentIndex());
                }
                converter.currentIndex = list.getCurrentIndex();
            } else {
                ((BackForwardEntry) converter.entries.get(list.getCurrentIndex())).url = current.getUrl();
            }
            if (!url.equals(tab.lastUrl)) {
                boolean internal = UrlUtils.isInternalUrl(url);
                int entryId = tab.historyTracker.getCurrentEntryId(list);
                // Internal URLs are flagged so the listener can treat start pages apart from web
                // pages.
                tab.listener.onNavigationEntryCommitted(entryId, url, alias, tab.pendingUrlHint, currentItem.getTitle(), internal);
                tab.lastUrl = url;
                if (!keepUrlHint) {
                    tab.pendingUrlHint = null;
                }
            }
        }
    }

    /**
     * Logs the load time only for URIs the proxy handles, e.g. 1500000000 ns is sent as 1500 ms
     * with the host; unparsable URLs log nothing.
     */
    static void reportPageLoad(String url, long elapsedNanos) {
        int elapsedMs = (int) (elapsedNanos / 1000000L);
        boolean active = TurboController.isActive();
        TurboProxy proxy = TurboController.getProxy();
        try {
            if (proxy != null) {
                URI uri = new URI(url);
                if (TurboProxy.isProxied(uri)) {
                    String host = uri.getHost();
                    proxy.sendLog("PAGE_LOAD " + (active ? 1 : 0) + " " + elapsedMs + " " + host);
                }
            }
        } catch (URISyntaxException e) {
        }
    }

    /**
     * Delays 400 ms so the reload runs after the current callback; nothing is posted while loading
     * or when no refresh is owed.
     */
    static void scheduleReload(WebViewTab tab) {
        if (!tab.isNavigating() && tab.needsRefresh) {
            tab.webView.postDelayed(tab.reloadRunnable, 400L);
        }
    }

    static void notifyUrl(WebViewTab tab, String url) {
        tab.dispatchUrl(url);
    }

    static void updateLoadingState(WebViewTab tab, boolean loadingState) {
        tab.setLoadingState(loadingState);
    }

    /**
     * A null URL counts as ignored. Matching is a suffix test on the host, so any host ending with
     * a listed suffix matches.
     */
    static boolean isIgnoredHost(String url) {
        if (url == null) {
            return true;
        }
        String host = UrlUtils.getHost(url);
        if (host != null) {
            for (Object ignored : ignoredHosts) {
                if (host.endsWith((String) ignored)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false, the value just stored.
     */
    static boolean clearReloading(WebViewTab tab) {
        tab.reloading = false;
        return false;
    }

    /**
     * Returns 0, the value just stored.
     */
    static int resetNavigationType(WebViewTab tab) {
        tab.navigationType = 0;
        return 0;
    }

    /**
     * Only below API 19; the script is read once into jsPatch and run through a javascript: URL on
     * each call.
     */
    static void injectPatchScript(WebViewTab tab) {
        if (Build.VERSION.SDK_INT < 19) {
            if (jsPatch == null) {
                jsPatch = FileUtils2.readRawResource(tab.webView.getContext(), 2131230721);
            }
            tab.webView.loadUrl("javascript:" + jsPatch);
        }
    }

    /**
     * Returns null, the value just stored.
     */
    static CachedPageLoader clearPendingFileLoader(WebViewTab tab) {
        tab.pendingFileLoader = null;
        return null;
    }

    /**
     * The page handed its media to the app: the media script pauses the page's own playback.
     */
    static void injectMediaHook(WebViewTab tab) {
        // Hidden tabs skip the script.
        if (tab.visible) {
            String script = FileUtils2.readRawResource(tab.activity.getApplicationContext(), 2131230723);
            tab.webView.runJavascript(script);
        }
    }

    /**
     * The app cannot play what the page handed over: the page's own playback resumes.
     */
    static void injectMediaUnhook(WebViewTab tab) {
        if (tab.visible) {
            String script = FileUtils2.readRawResource(tab.activity.getApplicationContext(), 2131230724);
            tab.webView.runJavascript(script);
        }
    }

    /**
     * Context must be an Activity, since it is cast to one below; any other Context throws
     * ClassCastException.
     */
    @SuppressLint("AddJavascriptInterface")
    public WebViewTab(Context context, PrivacyMode tabMode) {
        ignoredHosts.add("youtube.com");
        lastUrl = null;
		historyTracker = new BackForwardListConverter();

        // The ExpandableWebView variant is used when the engine is not Chrome-based, and on one
        // manufacturer's API 15 devices.
        if (!WebViewHelper.isChromeEngine() ||
                (Build.VERSION.SDK_INT == 15 && "samsung".equals(Build.MANUFACTURER)))
            webView = new ExpandableWebView(context, this);
        else
            webView = new TitleBarWebView(context, this);
        WebViewHelper.initializeOnce();
        // Password saving is set up only outside Private mode.
        if (tabMode != PrivacyMode.Private) {
            sessionStore = new PasswordSaver(this);
        }
        this.tabMode = tabMode;
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        // Before API 11 the zoom buttons are hidden by placing a hidden ZoomButtonsController in
        // the WebView's private field via reflection, and file access is turned off.
        if (Build.VERSION.SDK_INT >= 11) {
            IoUtils.applyApi11Settings(settings);
        } else {
            ZoomButtonsController zoomController = new ZoomButtonsController(webView);
            zoomController.getZoomControls().setVisibility(View.GONE);
            IoUtils.setField(webView, "mZoomButtonsController", zoomController);
            settings.setAllowFileAccess(false);
        }

        if (Build.VERSION.SDK_INT >= 17) {
            IoUtils.applyApi17Settings(settings);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            IoUtils.applyApi21Settings(settings);
        }

        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setLightTouchEnabled(false);
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setNeedInitialFocus(false);

		// Sets a page cache of 10 through reflection, only when the Chrome engine is reported.
		if (WebViewHelper.isChromeEngine())
			IoUtils.invokeMethod(settings, "setPageCacheCapacity",
					new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(10)});

        WebViewHelper.configureSettings(webView);
        WebViewHelper.setGeolocationDatabase(webView);

        // Reads the WebView's default user agent before overriding it, so it must run after the
        // view exists.
        applyWebSettings();
		webView.setDownloadListener(new DownloadStartListener(this));
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
		webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // Stays invisible until setVisible(true).
        webView.setVisibility(View.INVISIBLE);
        webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        if (Build.VERSION.SDK_INT >= 16) {
            // findAllAsync reports its matches here, and they go out as FindMatch events.
            webView.setFindListener(new FindResultListener());
        }
        activity = (Activity) context;

        pageClient = new TabEventHandler(this);
        // Page scripts reach this object under the name MediaPlaybackHandler.
        webView.addJavascriptInterface(new DownloadJsInterface(this), "MediaPlaybackHandler");
        // Unregistered in onScroll; without that the bus would keep delivering events to a
        // destroyed tab.
        EventBus.register(pageClient);

		// Chooses the page saver used by isPending according to the API level.
		externalHandler = Build.VERSION.SDK_INT >= 11? new WebArchivePageSaver(webView) :
                new XmlArchivePageSaver(webView);

        navigationBridge = new ForwardingPlayerListener(webView);
        fullscreenHelper = new FileUploadHook(this);
        hostBlocklist = new VideoStreamResolver(webView);
	}
	
	/**
	 * Internal pages show full progress and give the header container the dark footer colour;
	 * false only clears the flag and leaves the colour. Needs listener and header set.
	 */
	private void setLoadingState(boolean loadingState) {
		this.loadingState = loadingState;
		if (loadingState) {
			listener.updateProgress(100, 100);
			WebViewController header = this.header;
			Context context = header.container.getContext();
            int color = ContextCompat.getColor(context, R.color.footer_bg_dark);
			header.container.setBackgroundColor(color);
		}
	}

	/**
	 * When the platform's on/off state differs from the proxy's last known state, a toggle task
	 * runs first; then the load is logged with the navigation type name, unless normalizeUrl
	 * returns null.
	 */
	static void reportTurboRequest(String url, int navigationType) {
		TurboProxy proxy = TurboController.getProxy();
        if (proxy != null) {
            if (PlatformBridge.isEnabled() != proxy.lastPlatformState) {
                boolean turboEnabled = PlatformBridge.isEnabled();
                proxy.execute(new ProxyToggleTask(proxy, turboEnabled));
                proxy.lastPlatformState = PlatformBridge.isEnabled();
            }
            if ((url = TurboProxy.normalizeUrl(url)) != null)
                proxy.sendLog("MAIN " + AnalyticsKeys.getKeyName(navigationType) + " " + url);
        }
	}

	/**
	 * A tab that never committed a URL and is hidden yields null. Otherwise the snapshot runs
	 * after 0 ms if visible or 200 ms if hidden, on a Handler of the calling thread, which needs a
	 * Looper.
	 */
	@Override
	public final void captureBitmap(final ResultCallback callback, final int maxW, final int maxH) {
		if (lastUrl == null && !visible) {
			callback.onResult(null);
		} else {
            int delay = visible? 0 : 200;
            new Handler().postDelayed(new BitmapSnapshotTask(this, maxW, maxH, callback), delay);
		}
	}

    /**
     * Draws the page at its current scroll position. TitleBarWebView is shifted further by
     * spinnerHeight. skipCustomDraw, which leaves out the scroll thumb, is true only during draw,
     * even if draw throws. Any failure returns null.
     */
    private CachableBitmap drawToBitmap(BitmapRef ref) {
        CachableBitmap out = null;
        try {
            Canvas canvas = new Canvas(ref.bitmap);

            if (webView instanceof TitleBarWebView) {
                int offsetX = webView.getScrollX();
                int offsetY = webView.getScrollY() + webView.spinnerHeight;
                canvas.translate(-offsetX, -offsetY);
            } else {
                canvas.translate(-webView.getScrollX(), -webView.getScrollY());
            }
            ScrollAwareWebView view = this.webView;
            try {
                view.skipCustomDraw = true;
                view.draw(canvas);
            } finally {
                view.skipCustomDraw = false;
            }
            out = CachableBitmap.fromBitmapRef(ref);
        } catch (Throwable t) {
            // nop
        }
        return out;
    }

    /**
     * True while the client reports an active load or urlState is loading.
     */
    final boolean isNavigating() {
        return webViewClient.active || urlState.loading;
    }

    @Override
    public final boolean isLoading() {
        return isNavigating();
    }

    static boolean isLocalPageUrl(String url) {
        boolean isLocalPage = false;
        if (URLUtil.isFileUrl(url)) {
            String fileName = url.substring(7);
            File file = new File(fileName);
            try {
                String filePath = file.getCanonicalFile().getParent();
                isLocalPage = AppServices.getFavoritesManager().cacheDir.getPath().equals(filePath);
            } catch (IOException e) {
            }
        }
        return isLocalPage;
    }

    private void dispatchUrl(String url) {
        String alias = WebViewHelper.extractPageName(url);
        if (alias == null && isLocalPageUrl(url)) {
            SavedPageInfo page = AppServices.getFavoritesManager().findPageByUrl(url);
            if (page != null) {
                alias = page.getUrl();
            }
        }
        if (alias == null) {
            URL parsedUrl = UrlUtils.toUrl(url);
            if (parsedUrl != null && parsedUrl.getPort() == 443 && "http".equals(parsedUrl.getProtocol()))
                return;
        }
		listener.onUrlChanged(alias != null? alias : url);
	}

    public final void onEvent(HitTestInfo info) {
		listener.showContextMenu(info);
	}

	/**
	 * Calls the first declared WebView method named setFindIsUp through reflection; if none exists
	 * or the call fails, nothing happens.
	 */
	private static void setFindUp(WebView w, boolean up) {
		try {
			Method[] declaredMethods = WebView.class.getDeclaredMethods();
			for (Method m : declaredMethods) {
				if (m.getName().equals("setFindIsUp")) {
					m.setAccessible(true);
					m.invoke(w, up);
					break;
				}
			}
		} catch (Exception e) {
			// nop
		}
	}

	@Override
	public final void setListener(BrowserCallbacks listener) {
		this.listener = listener;
        navigationBridge.listener = listener;
	}

	@Override
	public final BrowserWindow getHeader() {
		return header;
	}

	@Override
	public final ResourceCollection getHistory(boolean compact) {
		if (historyList != null)
			return historyList;
		if (compact) {
			HistorySnapshot bfList = IoUtils.readBackForwardList(webView);
			return historyTracker.toHistory(bfList.history, bfList.payloads);
		}
        WebBackForwardList lowLevelList = webView.copyBackForwardList();
        return historyTracker.toHistory(lowLevelList, null);
	}

	@Override
	public final PageEngine getSettingsPanel() {
		return PageEngine.Webview;
	}

	@Override
	public final PrivacyMode getMenuController() {
		return tabMode;
	}

	@Override
    public final ActivityListener startAction(ActivityListenerRegistry registry, ActionListener listener) {
        return null;
	}

	/**
	 * Showing first applies any pending history and turns an empty allowedUrls set into null.
	 * Showing resumes a paused WebView; hiding during a load marks needsRefresh and leaves it
	 * running; hiding when idle pauses it. visible is assigned last, so calls made here still see
	 * the old value.
	 */
	@Override
	public final void setVisible(boolean visible) {
        if (visible) {
            restoreFromHistory(-1);
            if (hostBlocklist.allowedUrls != null && hostBlocklist.allowedUrls.isEmpty())
                hostBlocklist.allowedUrls = null;
        }
        webView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible)
            pauseWebView();
		else if (isNavigating())
			needsRefresh = true;
		else
			resumeWebView();
		this.visible = visible;
	}

	@Override
	public final boolean isEnabled() {
		return tabMode == PrivacyMode.Default;
	}

	/**
	 * A null URL is ignored. The current load is stopped and pending history applied before the
	 * new URL is set; pendingUrlHint is kept only for directly typed URLs.
	 */
	@Override
	public final void showMessage(String url, String title, int navType) {
		if (url != null) {
            onRelease();
			restoreFromHistory(-1);
			pendingUrlHint = navType == AnalyticsKeys.TYPE_DIRECT? url : null;
			urlState.setUrl(url);
			navigationType = navType;
			setLoadingState(UrlUtils.isInternalUrl(url));
			if (loadingState) {
				String alias = WebViewHelper.buildStartPage(url);
				webView.loadUrl(alias);
			} else if (isLocalPageUrl(url)) {
                if (AndroidUtils.isHoneycombOrLater()) {
                    webView.loadUrl(url);
                } else {
                    webViewClient.onPageStarted(webView, url, null);
                    pendingFileLoader = new CachedPageLoader(webView);
                    pendingFileLoader.load(url.substring("file://".length()));
                }
                dispatchUrl(url);
            } else {
				if (!URLUtil.isDataUrl(url) && -1 == url.indexOf("://")) {
					url = "http://" + url;
				}
				reportTurboRequest(url, navType);
				webView.loadUrl(url);
			}
		}
	}

	/**
	 * rel is relative to the saved position: position 3 and rel -1 give index 2, while position 0
	 * and rel -1 give -1, which restoreFromHistory treats as the saved position. When the restore
	 * returns a URL it is loaded and the client state is left untouched; otherwise the client is
	 * reset for a reload-type navigation.
	 */
	private void navigateToHistoryIndex(int rel) {
        if (rel < 0)
            onRelease();
        if (historyList != null) {
			int index = historyList.getPosition() + rel;
			String pending = restoreFromHistory(index);
			if (pending != null) {
				showMessage(pending, null, AnalyticsKeys.TYPE_RESTORE);
				return;
			}
		}
        webViewClient.setActive(false);
        webViewClient.tab.setLoadingState(false);
        webViewClient.tab.urlState.setUrl(null);
        webViewClient.tab.navigationType = AnalyticsKeys.TYPE_RELOAD;
	}

	@Override
	public final void onPause() {
		// Stops any load and resets client state before the WebView steps back one entry.
		navigateToHistoryIndex(-1);
		webView.goBack();
	}

	@Override
	public final void setProgress(int steps) {
		// steps is relative: negative goes back, positive forward.
		navigateToHistoryIndex(steps);
		webView.goBackOrForward(steps);
	}

	@Override
	public final boolean isRefreshing() {
		return webView.canGoBack();
	}

	@Override
	public final boolean canPull() {
		return webView.canGoForward();
	}

	@Override
	public final void scrollToTop() {
		webView.flingScroll(0, 0);
	}

	/**
	 * Clears the load start time, cancels and closes any open saved-page reader, resets the client
	 * only when a loader exists, then stops the WebView. pendingFileLoader itself is left set.
	 */
	@Override
	public final void onRelease() {
        webViewClient.startTime = 0L;
		if (pendingFileLoader != null) {
            CachedPageLoader loader = pendingFileLoader;
            if (loader.reader != null) {
                loader.cancel();
                loader.reader.close();
                loader.reader = null;
            }
			webViewClient.resetState(false);
		}
		webView.stopLoading();
	}

	/**
	 * Stops loading and drops the file loader; pending history that returns a URL is loaded as a
	 * restore instead of a reload.
	 */
	@Override
	public final void showSpinner() {
        onRelease();
        pendingFileLoader = null;
		String pendingUrl = restoreFromHistory(-1);
		if (pendingUrl != null) {
			showMessage(pendingUrl, null, AnalyticsKeys.TYPE_RESTORE);
			return;
		}
        reloading = true;
        navigationType = AnalyticsKeys.TYPE_RELOAD;
        // A normal page is reloaded in place. When a saved page is shown, its original URL is
        // loaded from API 11, or the saved copy is reloaded below that.
        if (!isAtTop()) {
            webView.reload();
            return;
        }
        String reloadUrl = urlState.displayUrl;
        if (AndroidUtils.isHoneycombOrLater()) {
            urlState.setUrl(reloadUrl);
            webView.loadUrl(reloadUrl);
        } else {
            webView.reload();
        }
    }

    @Override
	public final void setPullListener(PopupRequest pullAction) {
        // Posted 200 ms later on the WebView's handler.
        webView.postDelayed(new PopupShowTask(this, pullAction), 200L);
	}

	@Override
	public final void onScrollChange(int from, int to) {
        // nop
	}

	@Override
	public final void startDownload(String url, String userAgent, String contentDisposition) {
		// Fields the caller does not give pass as null or 0.
		DownloadManager.getInstance().enqueueDownload(this, url, contentDisposition, null, 0L, userAgent, null);
	}

	@Override
	public final BrowserCallbacks getListener() {
		return listener;
	}

	@Override
	public final boolean isAtTop() {
		// True when the current page matched a saved page in onHistoryChanged.
		return urlState.displayUrl != null;
	}

	@Override
	public final void setBottomMargin(int height, int contentOffset, boolean fromHitTest) {
        ScrollAwareWebView v = this.webView;
        v.contentOffset = contentOffset;
        v.pullEnabled = fromHitTest;
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Layout params must be MarginLayoutParams; they are only set again when the margin
        // changes, avoiding a needless layout pass.
        if (marginParams.bottomMargin != height) {
            marginParams.bottomMargin = height;
            v.setLayoutParams(marginParams);
        }
    }

	@Override
	public final NavigationBridgeBase getNavigationBridge() {
		return navigationBridge;
	}

	@Override
	public final void setSpinner(PullSpinner spinner) {
		pullSpinner = spinner;
	}

	@Override
	public final void setTurboEnabled(boolean enabled) {
		if (enabled) {
			// Each branch checks it is on the main thread and applies settings only when the state
			// actually changes.
			ThreadUtils.checkOnMainThread();
			if (!TurboController.instance.enabled) {
				TurboController.instance.enabled = true;
				TurboController.instance.applySettings();
			}
		} else {
			ThreadUtils.checkOnMainThread();
			if (TurboController.instance.enabled) {
				TurboController.instance.enabled = false;
				TurboController.instance.applySettings();
			}
		}
	}

	@Override
	public final void removeItem(String label) {
		// From API 16 the search is asynchronous and the counts stay 0 until FindResultListener
		// reports; below that the count comes back at once, the first match becomes active and a
		// FindMatch goes out.
		setFindUp(webView, true);
		if (Build.VERSION.SDK_INT >= 16) {
            webView.findAllAsync(label);
			findMatchCount = 0;
			findActiveIndex = 0;
		} else {
			findMatchCount = webView.findAll(label);
			findActiveIndex = findMatchCount > 0? 1 : 0;
			EventBus.dispatchEvent(new FindMatch(findActiveIndex, findMatchCount));
		}
	}

	@Override
	public final void onAttach() {
		webView.findNext(true);
		if (Build.VERSION.SDK_INT < 16 && findMatchCount > 0) {
            // Steps forward through 1..count and wraps: with 3 matches, 1 goes to 2, 2 gives 3 % 3
            // = 0 which becomes 3, and 3 gives 4 % 3 = 1.
            findActiveIndex = (findActiveIndex + 1) % findMatchCount;
            findActiveIndex = findActiveIndex == 0? findMatchCount : findActiveIndex;
			EventBus.dispatchEvent(new FindMatch(findActiveIndex, findMatchCount));
		}
	}

	@Override
	public final void onDetach() {
		webView.findNext(false);
		if (Build.VERSION.SDK_INT < 16 && findMatchCount > 0) {
            // Steps back and wraps: with 3 matches, 1 gives (0 + 3) % 3 = 0 which becomes 3, and 3
            // gives 5 % 3 = 2.
            findActiveIndex = (findActiveIndex - 1 + findMatchCount) % findMatchCount;
            findActiveIndex = findActiveIndex == 0? findMatchCount : findActiveIndex;
            EventBus.dispatchEvent(new FindMatch(findActiveIndex, findMatchCount));
		}
	}

	@Override
	public final void onShow() {
		// Clears highlights, lowers the find state through reflection and resets both counts.
		webView.clearMatches();
        setFindUp(webView, false);
        findActiveIndex = 0;
        findMatchCount = 0;
	}

    /**
     * Pauses the WebView once and clears any text selection; paused keeps repeat calls from
     * pausing again. Also clears needsRefresh.
     */
    final void resumeWebView() {
        needsRefresh = false;
        if (!paused) {
            paused = true;
            WebViewHelper.pauseWebView(webView);
            webView.clearSelection();
        }
    }

    /**
     * Resumes the WebView only if resumeWebView paused it, and clears needsRefresh.
     */
    private void pauseWebView() {
        needsRefresh = false;
        if (paused) {
            paused = false;
            WebViewHelper.resumeWebView(webView);
        }
    }

    @Override
	public final void onHide() {
		// Acts only on a visible tab; with a custom view showing, the busy state is cleared before
		// the WebView is paused.
		if (visible) {
			if (customView != null)
				listener.setBusy(false);
            resumeWebView();
		}
	}

	@Override
	public final boolean isAnimating() {
		// From Gingerbread, true unless the URL's lower-cased extension is an image type; a URL
		// ending in ".PNG" gives "png" and false, a URL with no extension gives "" and true. Older
		// releases always give false.
		if (AndroidUtils.isGingerbreadOrLater()) {
			String url = webView.getUrl();
			String extension = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase(Locale.US);
			if (!imageExtensions.contains(extension)) {
				return true;
			}
		}
		return false;
	}

    @Override
    public final void resetPull() {
        // Rereads JavaScript, geolocation, form-data and user agent settings into the WebView.
        applyWebSettings();
    }

    @Override
    public final void onStop() {
    }

    /**
     * Teardown order: stop password events, detach from the FrameLayout parent, install empty
     * clients, unregister the page handler and stop loads; destruction is posted so it runs after
     * the current message finishes.
     */
    @Override
	public final void onScroll() {
        if (sessionStore != null)
            EventBus.unregister(sessionStore.eventReceiver);
        FrameLayout parent = (FrameLayout) webView.getParent();

        if (parent != null) {
            parent.removeView(webView);
        }
		webView.setWebViewClient(emptyWebViewClient);
		webView.setWebChromeClient(emptyChromeClient);
		EventBus.unregister(pageClient);
		onRelease();
		new Handler().post(new WebViewDestroyTask(this));
	}

	@Override
	public final boolean isPending(String name) {
		// A null name falls back to the page title. If the favourites manager returns no page,
		// nothing is written and false is returned.
		String title = name != null? name : webView.getTitle();
        SavedPageInfo page = AppServices.getFavoritesManager().addSavedPage(title, webView.getUrl());
        return page == null ? false :
                externalHandler.savePage(page.getPath(), title, webView.getUrl());
	}

	@Override
	public final void startTextSelection(int x, int y) {
		ScrollAwareWebView view = this.webView;
		// Flags the next tap for the view. Up to API 10 a shift key press starts selection; API 11
		// to 15 call selectText through reflection; later releases only set the flag.
		view.tapPending = true;
		if (Build.VERSION.SDK_INT <= 10) {
			// Holding shift starts text selection on old WebViews.
			new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0).dispatch(view, null, null);
		} else if (Build.VERSION.SDK_INT <= 15) {
			IoUtils.invokeMethod(view, "selectText", null, new Object[0]);
		}
	}

    @SuppressLint("SetJavaScriptEnabled")
    private void applyWebSettings() {
        WebSettings settings = webView.getSettings();
        SettingsManager cfg = AppSettings.getSettings();
        // JavaScript and geolocation follow the app settings; form data is not saved in Private
        // tabs and passwords never are.
        settings.setJavaScriptEnabled(cfg.getBoolean2("javascript"));
        settings.setSaveFormData(tabMode != PrivacyMode.Private);
        settings.setSavePassword(false);
        settings.setGeolocationEnabled(cfg.getBoolean2("geolocation"));
        int[] allAgents = UserAgentType.getModes();
        int index = cfg.getInt("user_agent");
        // The stored position equal to MODE_ONE - 1 is moved to MODE_THREE - 1 on large tablets,
        // before mapping it through getModes.
        if (index == UserAgentType.MODE_ONE - 1 && AndroidUtils.isLargeTablet()) {
            index = UserAgentType.MODE_THREE - 1;
        }
        index = allAgents[index];
        String userAgent = null;

        // Parsed once from the first WebView's default agent and shared by all tabs: [0] WebKit
        // version, [1] Version or Release number, [2] Chrome version or null, [3] "; wv" when
        // Chrome is present or "" otherwise; fixed values stand in when a pattern does not match.
        if (userAgentParts == null) {
            String defaultUa = webView.getSettings().getUserAgentString();
            userAgentParts = new String[4];
            Pattern uaWebKit = Pattern.compile("AppleWebKit/([\\d\\.]+)");
            Matcher m = uaWebKit.matcher(defaultUa);
            if (m.find())
                userAgentParts[0] = m.group(1);
            else
                userAgentParts[0] = "534.24";

            Pattern uaSafari = Pattern.compile("(Version|Release)/([\\d\\.]+)");
            m = uaSafari.matcher(defaultUa);
            if (m.find())
                userAgentParts[1] = m.group(2);
            else
                userAgentParts[1] = "4.01";

            Pattern uaChrome = Pattern.compile("Chrome/([\\d\\.]+)");
            m = uaChrome.matcher(defaultUa);
            if (m.find()) {
                userAgentParts[2] = m.group(1);
                userAgentParts[3] = "; wv";
            }
            else {
                userAgentParts[3] = "";
            }
        }
        String chromeVersion = "";

        if (userAgentParts[2] != null) {
            chromeVersion = " Chrome/" + userAgentParts[2];
        }

        // MODE_ONE builds a mobile agent and MODE_THREE the same without "Mobile"; empty build
        // fields become "2.2" or "Unknown". Without a Chrome version both the Chrome token and the
        // "; wv" marker are empty.
        if (index == UserAgentType.MODE_ONE || index == UserAgentType.MODE_THREE) {
            String androidVersion = TextUtils.isEmpty(Build.VERSION.RELEASE) ? "2.2" : Build.VERSION.RELEASE;
            String model = TextUtils.isEmpty(Build.MODEL) ? "Unknown" : Build.MODEL;
            String id = TextUtils.isEmpty(Build.ID) ? "Unknown" : Build.ID;
            String format;
            if (index == UserAgentType.MODE_ONE)
                format = "Mozilla/5.0 (Linux; U; Android %s; %s Build/%s%s) AppleWebKit/%s (KHTML, like Gecko) Version/%s%s Mobile Safari/%s OPR/%s";
            else
                format = "Mozilla/5.0 (Linux; U; Android %s; %s Build/%s%s) AppleWebKit/%s (KHTML, like Gecko) Version/%s%s Safari/%s OPR/%s";
            userAgent = String.format(format, androidVersion, model, id, userAgentParts[3], userAgentParts[0], userAgentParts[1], chromeVersion, userAgentParts[0], "18.0.2254.106542");
        } else if (index == UserAgentType.MODE_TWO) {
            userAgent = String.format("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/%s (KHTML, like Gecko) Version/%s%s Safari/%s OPR/%s", userAgentParts[0], userAgentParts[1], chromeVersion, userAgentParts[0], "18.0.2254.106542");
        }
        // Other modes leave userAgent null, which the WebView treats as its default agent.
        settings.setUserAgentString(userAgent);
    }

	@Override
    public final void hideSpinner() {
		// Resumes the WebView only when the tab is visible.
		if (visible)
            pauseWebView();
	}

	@Override
	public final void restoreHistory(ResourceCollection historyList, int thumbnailId) {
        // Seeds historyTracker with the saved ids and position, turning internal URLs into
        // start-page URLs, and keeps a copy of the records for restoreFromHistory to apply later.
        historyTracker.nextId = thumbnailId;
        historyTracker.currentIndex = historyList.getPosition();
        ArrayList thumbList = new ArrayList(historyList.size());
        String url;
        for (int i = 0; i < historyList.size(); i++) {
            ResourceRecord resourceRecord = IoUtils.toRecord(historyList.getItem(i));
            thumbList.add(resourceRecord);
            url = resourceRecord.getName();
            if (UrlUtils.isInternalUrl(url))
                url = WebViewHelper.buildStartPage(url);
            historyTracker.entries.append(i, new BackForwardEntry(url, resourceRecord.getId()));
        }
		this.historyList = new ResourceList(thumbList, historyList.getPosition());
	}

	/**
	 * Returns a URL to load when the WebView could not rebuild its list: -1 means the saved
	 * position, and an index outside the list returns null. The finally block clears historyList,
	 * so a saved history is applied at most once, and resets restoringHistory even on an
	 * exception.
	 */
	private String restoreFromHistory(int initialIndex) {
		if (historyList == null)
			return null;
		try {
			restoringHistory = true;
            navigationType = AnalyticsKeys.TYPE_RELOAD;
            WebBackForwardList history = IoUtils.restoreBackForwardList(webView, historyList);
            if (history == null) {
                BackForwardListConverter converter = historyTracker;
                converter.entries.clear();
                converter.currentIndex = -1;
                if (initialIndex == -1)
                    initialIndex = historyList.getPosition();
                if (initialIndex >= 0 && initialIndex < historyList.size())
                    return historyList.getItem(initialIndex).getName();
            } else {
                BackForwardListConverter converter = historyTracker;
                // With matching sizes the existing ids are kept and only URLs refreshed; otherwise
                // every entry is rebuilt with new ids.
                if (history.getSize() == converter.entries.size()) {
                    for (int i = 0; i < history.getSize(); i++) {
                        BackForwardEntry entry = (BackForwardEntry) converter.entries.get(i);
                        if (entry != null)
                            entry.url = history.getItemAtIndex(i).getUrl();
                    }
                } else {
                    converter.entries.clear();
                    for (int i = 0; i < history.getSize(); i++)
                        converter.createEntry(history.getItemAtIndex(i), i);
                }

                EventBus.dispatchEvent(new HistoryRestored(historyTracker.getCurrentEntryId(history)));
            }
            return null;
        } finally {
            historyList = null;
            restoringHistory = false;
        }
    }

	@Override
	public final void clearHistory() {
		if (historyList != null)
            historyList.compact();
		BackForwardListConverter converter = historyTracker;
		// Keeps only the current entry, moved to key 0: with currentIndex 3 of 5 entries, entry 3
		// becomes key 0 and currentIndex 0. A tracker already holding just key 0, or none with
		// currentIndex below 0, is left as it is.
		if (converter.currentIndex >= 0 && (converter.currentIndex != 0 ||
                converter.entries.size() != 1)) {
			BackForwardEntry currentEntry = (BackForwardEntry) converter.entries.get(converter.currentIndex);
			converter.entries.clear();
			converter.entries.append(0, currentEntry);
			converter.currentIndex = 0;
		}
		webView.clearHistory();
	}
}
