/*
 * Drives one tab's page-load lifecycle from WebView callbacks. onPageStarted resets per-load state
 * on the tab, its VideoStreamResolver and its PasswordSaver, starts timing on the first start of a
 * navigation and marks the client active. onPageFinished injects page scripts, reports the load
 * time if one was recorded, calls resetState and clears the loading and active state. The fields
 * firstUrl, lastUrl and startTime are shared by these callbacks, so a redirect chain counts as one
 * navigation until resetState runs. Error, SSL, auth, navigation and request callbacks pass their
 * cases to the tab's listener, ExternalUrlRouter or DownloadManager.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Iterator;
import java.util.regex.Matcher;

final class BrowserWebViewClient extends WebViewClient {
    /**
     * Mirrors whether a load is under way; it changes only through setActive.
     */
    boolean active;
    /**
     * URL of the first onPageStarted since the last resetState. Null means the next start begins a
     * new navigation. It is also the fallback page URL for SSL checks.
     */
    private String firstUrl;
    /**
     * URL of the latest onPageStarted, cleared in onPageFinished; onLoadResource skips the check
     * for a resource that equals it.
     */
    private String lastUrl;
    /**
     * One-shot flag: on API levels below 19, the first deferred start skips setActive once.
     */
    private boolean cookiesFlushed;
    /**
     * System.nanoTime() at the start of a timed navigation; 0 means nothing is reported at finish.
     */
    long startTime;
    final WebViewTab tab;
    /**
     * Set by resetState; true unless resetState was last called with false.
     */
    private boolean recordTiming = true;

    BrowserWebViewClient(WebViewTab tab) {
        this.tab = tab;
    }

    /**
     * The byte argument is ignored; this behaves like the one-argument constructor.
     */
    BrowserWebViewClient(WebViewTab tab, byte closed) {
        this(tab);
    }

    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        this.tab.textZoom = newScale;
    }

    /**
     * Acts only on a real change, so repeated calls neither notify the listener again nor schedule
     * another reload.
     */
    public final void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            this.tab.listener.setActive(this.active);
            WebViewTab.scheduleReload(this.tab);
        }
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        String turboUrl;
        VideoStreamResolver hostBlocklist;
        // resetSync applies only while the window is started and CookieSyncManager syncs.
        if (!this.tab.header.acceptCookies) {
            CookieSyncManager.getInstance().resetSync();
        }
        // A non-null page name is passed on as true to updateLoadingState and keeps this load from
        // being timed below.
        turboUrl = WebViewHelper.extractPageName(url);
        WebViewTab.updateLoadingState(this.tab, turboUrl != null);
        PageState state = this.tab.urlState;
        // Cleared here and filled again from pendingUrl in onPageFinished.
        state.currentUrl = null;
        // For a local page, loading is set while the existing pendingUrl is kept.
        if (WebViewTab.isLocalPageUrl(url)) {
            state.setLoading(true, state.pendingUrl);
        }
        // True only on the first start since resetState. The progress bar goes to 0 and then 10,
        // so a redirect inside the same navigation does not reset it.
        boolean isPageStarted = this.firstUrl == null;
        if (isPageStarted) {
            WebViewTab.updateProgress(this.tab, 0);
            WebViewTab.updateProgress(this.tab, 10);
        }
        WebViewTab.reportTurboRequest(url, this.tab.navigationType);
        // A reload zeroes startTime so onPageFinished reports nothing; clearReloading below then
        // drops the flag.
        if (this.tab.reloading) {
            this.startTime = 0;
        } else if (isPageStarted && this.recordTiming && turboUrl == null) {
            this.startTime = System.nanoTime();
        }
        WebViewTab.notifyUrl(this.tab, url);
        WebViewTab.clearReloading(this.tab);
        // firstUrl keeps the first URL of a redirect chain, while lastUrl always follows the
        // latest start.
        if (this.firstUrl == null) {
            this.firstUrl = url;
        }
        this.lastUrl = url;
        this.tab.listener.onStateChanged();
        WebViewTab.markInsecureIfHttp(this.tab, url);
        this.tab.listener.dismissDialogs();
        // The flag is never reset here, so this skip happens at most once for each client; every
        // other start activates.
        if (Build.VERSION.SDK_INT < 19 && !this.cookiesFlushed && this.tab.listener.shouldDeferLoadingState()) {
            this.cookiesFlushed = true;
        } else {
            setActive(true);
        }
        this.tab.webView.onPullReset();
        hostBlocklist = this.tab.hostBlocklist;
        // A non-null videoId means the resolver still holds the previous page's state, and all of
        // it is discarded below.
        if (hostBlocklist.videoId != null) {
            hostBlocklist.videoId = null;
            hostBlocklist.host = null;
            hostBlocklist.scheme = null;
            if (hostBlocklist.registered) {
                hostBlocklist.registered = false;
                // Walks the static weak-reference registry, removes this resolver's entry and
                // stops there; cleared references passed on the way are pruned too.
                Iterator it = VideoStreamResolver.instances.iterator();
                while (it.hasNext()) {
                    VideoStreamResolver castDetector = (VideoStreamResolver) ((WeakReference) it.next()).get();
                    if (castDetector == hostBlocklist) {
                        it.remove();
                        break;
                    }
                    if (castDetector == null) {
                        it.remove();
                    }
                }
            }
            if (hostBlocklist.request != null) {
                hostBlocklist.request.cancel();
                hostBlocklist.request = null;
            }
            hostBlocklist.formatList = null;
            // Each waiting request is answered with a null result instead of staying pending.
            Iterator it = hostBlocklist.pendingRequests.iterator();
            while (it.hasNext()) {
                PendingRequest req = (PendingRequest) it.next();
                req.callback.onUrlResolved(req.url, null);
            }
            hostBlocklist.pendingRequests.clear();
            hostBlocklist.usedItags.clear();
            hostBlocklist.retryTask = null;
            // Queued JavaScript calls run before the queue is cleared.
            it = hostBlocklist.pendingJsCalls.iterator();
            while (it.hasNext()) {
                ((Runnable) it.next()).run();
            }
            hostBlocklist.pendingJsCalls.clear();
        }
        this.tab.hostBlocklist.setPageUrl(url, true);
        // Only for navigationType 0. With a callback name of cb and an id of 7, the script is if
        // (window['cb']) window['cb']('7');
        if (this.tab.sessionStore != null && this.tab.navigationType == 0) {
            PasswordSaver sessionStore = this.tab.sessionStore;
            sessionStore.runScript(String.format("if (window['%s']) window['%s']('%s');",
                    sessionStore.pleaseCallbackName, sessionStore.pleaseCallbackName, sessionStore.callbackId));
        }
    }

    /**
     * Clearing firstUrl and startTime makes the next onPageStarted count as a new navigation and
     * restart timing.
     */
    final void resetState(boolean allowSavingHistory) {
        this.recordTiming = allowSavingHistory;
        this.firstUrl = null;
        this.startTime = 0;
        WebViewTab.resetNavigationType(this.tab);
    }

    public final void onPageFinished(WebView view, String url) {
        PageState state;
        // With lastUrl null, the plain-resource check in onLoadResource updates the security state
        // at once.
        lastUrl = null;
        WebViewTab.injectPatchScript(this.tab);
        FileUploadHook fullscreenHelper = this.tab.fullscreenHelper;
        // The hook script is read once into a static field and runs only on non-internal pages;
        // the check requires the main thread.
        if (FileUploadHook.sUploadHookEnabled) {
            ScrollAwareWebView helperView = fullscreenHelper.host.webView;
            if (!UrlUtils.isInternalUrl(helperView.getUrl())) {
                ThreadUtils.checkOnMainThread();
                if (FileUploadHook.sHookScript == null) {
                    FileUploadHook.sHookScript = FileUtils2.readRawResource(helperView.getContext(), 2131230722);
                }
                helperView.runJavascript(FileUploadHook.sHookScript);
            }
        }
        this.tab.hostBlocklist.activate();
        if (this.tab.sessionStore != null && this.tab.webView.getUrl() != null) {
            PasswordSaver sessionStore = this.tab.sessionStore;
            String currentUrl = this.tab.webView.getUrl();
            if (UrlUtils.isInternalUrl(currentUrl)) {
                sessionStore.webView.webView.touchListener = null;
            } else {
                int port;
                URL urlObj = UrlUtils.toUrl(currentUrl);
                String savedHost = null;
                if (urlObj == null) {
                    savedHost = null;
                } else if ("http".equals(urlObj.getProtocol()) || "https".equals(urlObj.getProtocol())) {
                    port = urlObj.getPort();
                    if (port == -1) {
                        port = urlObj.getDefaultPort();
                    }
                    savedHost = urlObj.getProtocol() + "://" + urlObj.getHost() + (port == urlObj.getDefaultPort() ? "" : ":" + urlObj.getPort());
                }
                sessionStore.savedHost = savedHost;
                if (sessionStore.savedHost != null) {
                    sessionStore.webView.webView.touchListener = sessionStore;
                    // The script template is read once and cached in a static field.
                    if (PasswordSaver.sessionToken == null) {
                        PasswordSaver.sessionToken = FileUtils2.readRawResource(AppServices.getAppContext(), 2131230727);
                    }
                    String origin = sessionStore.savedHost;
                    CredentialsKey key = new CredentialsKey();
                    key.type = CredentialsType.HTML_FORM;
                    key.origin = origin;
                    String credentials = CredentialsStore.instance.lookup(key);
                    // The placeholders in the script are replaced with this session's ids and
                    // callback names. The quoted credentials placeholder becomes the JSON wrapped
                    // in single quotes, taken as it is ('$' and '\\' in a password included).
                    sessionStore.runScript(PasswordSaver.sessionToken.replaceAll("PARAM_JAVA_TO_JS_TOKEN", sessionStore.callbackId)
                            .replaceAll("PARAM_JS_TO_JAVA_TOKEN", sessionStore.sessionId)
                            .replaceAll("\"PARAM_CREDENTIALS\"", Matcher.quoteReplacement("'" + credentials + "'"))
                            .replaceAll("PARAM_USER_INTERACTION_CB", sessionStore.uiCallbackName)
                            .replaceAll("PARAM_PAGE_LOAD_STARTED_CB", sessionStore.pleaseCallbackName));
                } else {
                    sessionStore.webView.webView.touchListener = null;
                }
            }
        }
        // A time is reported only when a start time was recorded: the first start of a navigation,
        // not a reload, with no page name and recordTiming set.
        if (this.firstUrl != null && this.recordTiming && this.startTime > 0) {
            WebViewTab.reportPageLoad(this.firstUrl, System.nanoTime() - this.startTime);
        }
        resetState(true);
        // The pending file loader is dropped only when it reports that it has finished.
        if (this.tab.pendingFileLoader != null && this.tab.pendingFileLoader.releaseIfFinished()) {
            WebViewTab.clearPendingFileLoader(this.tab);
        }
        state = this.tab.urlState;
        // The pending URL becomes the current one before setLoading(false, null) clears it.
        state.currentUrl = state.pendingUrl;
        state.setLoading(false, null);
        WebViewTab.updateLoadingState(this.tab, false);
        setActive(false);
        WebViewTab.updateSecurityState(this.tab, view);
        WebViewTab.updateProgress(this.tab, 100);
        // The media script is injected into pages of hosts that are not on the ignored list.
        if (!WebViewTab.isIgnoredHost(url)) {
            // Unlike the other scripts, this resource is read again on every finish.
            String js = FileUtils2.readRawResource(this.tab.activity.getApplicationContext(), 2131230726);
            this.tab.webView.runJavascript(js);
        }
    }

    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // The back-forward list changed: the new current entry is committed. A reload keeps the
        // URL hint for the next commit.
        WebViewTab.onHistoryChanged(this.tab, isReload);
    }

    public final void onLoadResource(WebView view, String url) {
        // Tells setPageUrl whether a navigation has started; it is false while firstUrl is still
        // null.
        boolean firstUrlSeen = true;
        if (!TextUtils.isEmpty(url)) {
            if (WebViewTab.isLocalPageUrl(url)) {
                this.tab.urlState.setLoading(true, url);
            } else {
                VideoStreamResolver videoStreamResolver = this.tab.hostBlocklist;
                if (this.firstUrl == null) {
                    firstUrlSeen = false;
                }
                videoStreamResolver.setPageUrl(url, firstUrlSeen);
                if (!url.equals(this.lastUrl)) {
                    String pageUrl = view.getUrl();
                    if (URLUtil.isHttpsUrl(pageUrl) && !WebViewTab.trustedCertUrls.contains(pageUrl) && !URLUtil.isHttpsUrl(url) && !URLUtil.isDataUrl(url) && !URLUtil.isAboutUrl(url)) {
                        WebViewTab.trustedCertUrls.add(pageUrl);
                        if (this.lastUrl == null) {
                            WebViewTab.updateSecurityState(this.tab, view);
                        }
                    }
                }
            }
        }
    }

    /**
     * Zeroing startTime keeps a failed load from being reported. For error -10 on a tab with no
     * back history, where the failing URL is the page's own URL or the page has none, a non-web
     * URL goes to ExternalUrlRouter. If the router handles it, the listener is told the tab
     * closed.
     */
    private void handleMainFrameError(WebView view, int errorCode, String failingUrl) {
        startTime = 0;
        if (errorCode == -10 && failingUrl != null && view != null && !view.canGoBack() && (view.getUrl() == null || failingUrl.equals(view.getUrl())) && isNonWebUrl(failingUrl)) {
            if (ExternalUrlRouter.handleUrl(failingUrl)) {
                tab.listener.notifyClosed();
            }
        }
    }

    @TargetApi(23)
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame errors whose URL equals the view's original URL are handled.
        if (request.isForMainFrame()) {
            String requestUrl = request.getUrl().toString();
            if (TextUtils.equals(requestUrl, view.getOriginalUrl())) {
                handleMainFrameError(view, error.getErrorCode(), requestUrl);
            }
        }
        // Not passed on to super, which would hand main-frame errors to the overload below again.
    }

    /**
     * The legacy overload handles every error it gets, then defers to super.
     */
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        handleMainFrameError(view, errorCode, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    // Plain-http pages and errors that belong to another URL are cancelled outright; otherwise the user is asked.
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        boolean reject = false;
        String url = view.getUrl();
        if (url == null) {
            url = this.firstUrl;
        }
        if (!(url == null || !URLUtil.isHttpUrl(url))) {
            reject = true;
        }
        boolean mismatch = false;
        if (!(reject || Build.VERSION.SDK_INT < 14)) {
            String errorUrl = Compat.getSslErrorUrl(error);
            if (!(url == null || errorUrl == null || UrlUtils.urlsMatch(errorUrl, url))) {
                mismatch = true;
            }
            reject = mismatch;
        }
        // The event is dispatched for both outcomes.
        EventBus.dispatchEvent(new EmptyHolder());
        if (reject) {
            handler.cancel();
        } else {
            tab.listener.showSslErrorPrompt(new SslPromptRequest(new SslErrorCallback(this, handler), error));
        }
        // Runs after either branch, with the error's certificate.
        WebViewTab.onCertificateAccepted(tab, error.getCertificate());
    }

    /**
     * True means the URL was handled. For a non-web URL, the router's answer is returned. If the
     * listener intercepts, or a download is enqueued for a supported path, the result is true.
     * Otherwise false lets the WebView load the URL.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (isNonWebUrl(url)) {
            return ExternalUrlRouter.handleUrl(url);
        }

        if (!this.tab.listener.shouldIntercept(url, true, true)) {
            boolean downloadStarted;
            Uri uri;
            // The URL path, such as /d/f.ext, goes to MimeTypeClassifier. When it is supported,
            // the download is enqueued with the current page URL and the user agent.
            if (url != null && !TextUtils.isEmpty((uri = Uri.parse(url)).getPath()) && MimeTypeClassifier.getInstance().isSupported(uri.getPath())) {
                DownloadManager.getInstance().enqueueDownload(this.tab, url, this.tab.webView.getUrl(), IoUtils.getUserAgent(), 0L, "", "");
                downloadStarted = true;
            } else {
                downloadStarted = false;
            }
            if (!downloadStarted) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for any scheme other than http, https, about, file and data, for example mailto:x.
     */
    private static boolean isNonWebUrl(String url) {
        return !URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url) && !URLUtil.isAboutUrl(url) && !URLUtil.isFileUrl(url) && !URLUtil.isDataUrl(url);
    }

    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return emptyFileResponse(url);
    }

    @TargetApi(21)
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return emptyFileResponse(request.getUrl().toString());
    }

    /**
     * File URLs that are not local pages get an empty text/plain body instead of their contents;
     * null lets the WebView load normally.
     */
    @TargetApi(11)
    private static WebResourceResponse emptyFileResponse(String url) {
        WebResourceResponse response = null;
        if (URLUtil.isFileUrl(url) && !WebViewTab.isLocalPageUrl(url)) {
            response = new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
        }
        return response;
    }

    /**
     * The final argument is true unless the tab is in private mode.
     */
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        WebViewHttpAuthCallback callback = new WebViewHttpAuthCallback(this, host, handler);
        tab.listener.showDialog(new HttpAuthDialogFactory(host, realm, null, callback, this.tab.tabMode != PrivacyMode.Private));
    }
}
