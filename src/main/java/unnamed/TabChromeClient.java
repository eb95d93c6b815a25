/*
 * Handles WebChromeClient callbacks for one tab: progress, titles, popups, JavaScript dialogs,
 * file choosers, geolocation and fullscreen custom views. Most callbacks wrap the WebView's result
 * object in an adapter and pass it to the tab's listener, which answers it later. Custom view
 * state is kept on the tab (container, callback, prior focus and orientation). showCustomView sets
 * it, hiding any current view first, and onHideCustomView restores it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

final class TabChromeClient extends WebChromeClient {
    final WebViewTab tab;
    private View loadingView;

    public TabChromeClient(WebViewTab tab) {
        this.tab = tab;
    }

    public final void onProgressChanged(WebView view, int progress) {
        // Cookies are persisted once a page reaches 100%, and only when the Chrome engine is not
        // in use. While the window is stopped CookieHelper flushes; otherwise CookieSyncManager syncs.
        if (progress == 100 && !WebViewHelper.isChromeEngine()) {
            if (tab.header.acceptCookies) {
                CookieHelper.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
        }
        // Values of 10 and below are not passed on, because onPageStarted has already set 10.
        if (tab.listener.isActive() && progress > 10) {
            WebViewTab.updateProgress(tab, progress);
        }
    }

    public final void onReceivedTitle(WebView view, String title) {
        // Titles that arrive while history is being restored are not reported.
        if (!tab.restoringHistory) {
            tab.listener.onTitleChanged(title);
        }
    }

    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // A window opens when popups are not blocked or the user made a gesture. A new tab in the
        // same mode replaces the current controller, and its WebView goes back through the
        // transport message. Returning false creates no window.
        if (!AppSettings.getSettings().getBoolean2("block_popups") || isUserGesture) {
            WebViewTab newTab = (WebViewTab) tab.header.createTab(tab.tabMode);
            tab.listener.replaceController(newTab);
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(newTab.webView);
            resultMsg.sendToTarget();
            return true;
        }
        return false;
    }

    private static String extractOrigin(String url) {
        if (url == null) {
            url = "";
        } else {
            int slashIdx = url.indexOf("//");
            int endIdx = url.indexOf('/', slashIdx >= 0 ? slashIdx + 2 : slashIdx);
            if (endIdx >= 0) {
                url = url.substring(0, endIdx + 1);
            }
        }
        return url;
    }

    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        JsAlertResult alertResult = new JsAlertResult(this, result);
        tab.listener.showAlert(alertResult, extractOrigin(url), message);
        return true;
    }

    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        JsAlertResult alertResult = new JsAlertResult(this, result);
        tab.listener.showSecondaryDialog(alertResult, extractOrigin(url), message);
        return true;
    }

    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JsPromptResultHolder holder = new JsPromptResultHolder(this, result);
        tab.listener.showPrompt(holder, extractOrigin(url), message, defaultValue);
        return true;
    }

    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        JsAlertResult alertResult = new JsAlertResult(this, result);
        // The dialog gets the reloading flag before it is cleared.
        tab.listener.showYesNoDialog(alertResult, message, tab.reloading);
        WebViewTab.clearReloading(tab);
        return true;
    }

    /**
     * Legacy file upload entry point without accept types.
     *
     * @param callback called to return the result to the caller.
     */
    public final void openFileChooser(ValueCallback callback) {
        openChooser(callback, "", false);
    }

    /**
     * Legacy file upload entry point.
     *
     * @param callback   called to return the result to the caller.
     * @param acceptType MIME types delimited by ','.
     */
    public final void openFileChooser(ValueCallback callback, String acceptType) {
        openChooser(callback, acceptType, false);
    }

    /**
     * Legacy file upload entry point with a capture hint.
     *
     * @param callback   called to return the result to the caller.
     * @param acceptType MIME types delimited by ','.
     * @param capture    capture is requested unless empty or "filesystem".
     */
    public final void openFileChooser(ValueCallback callback, String acceptType, String capture) {
        openChooser(callback, acceptType, !TextUtils.isEmpty(capture) && !capture.equals("filesystem"));
    }

    private void chooseFiles(String[] acceptTypes, boolean capture, FileChooserListener callback) {
        FileUploadHook.cancelPendingDialogs();
        tab.listener.openFileChooser(acceptTypes, capture, callback);
    }

    @TargetApi(21)
    public final boolean onShowFileChooser(WebView view, ValueCallback callback, FileChooserParams fileChooserParams) {
        FileChooserResultCallback fileChooserCallback = new FileChooserResultCallback(callback, fileChooserParams);
        String[] acceptTypes = fileChooserCallback.params.getAcceptTypes();
        if (acceptTypes != null && acceptTypes.length == 1) {
            acceptTypes = acceptTypes[0].split(",");
        }
        chooseFiles(acceptTypes, fileChooserCallback.params.isCaptureEnabled(), fileChooserCallback);
        return true;
    }

    /**
     * An empty accept type gives no types; the result goes back through MediaScanCallback.
     */
    private void openChooser(ValueCallback callback, String acceptType, boolean capture) {
        chooseFiles(TextUtils.isEmpty(acceptType)
                ? FileChooserCallback.EMPTY_STRINGS
                : acceptType.split(","), capture, new MediaScanCallback(tab.activity, callback));
    }

    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        GeolocationCallback permission = new GeolocationCallback(this, callback, origin);
        tab.listener.requestPermission(PermissionType.GeolocationPermission, origin, permission);
    }

    /**
     * The origin parameter is the orientation applied once the view is added. The caller's focus
     * and orientation are saved first so that onHideCustomView can restore them.
     */
    private void showCustomView(View view, int origin, CustomViewCallback callback) {
        onHideCustomView();
        View originalView = tab.customViewContainer;
        tab.customView = tab.activity.getWindow().getCurrentFocus();
        tab.customViewFlags = tab.activity.getRequestedOrientation();
        tab.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        tab.customViewContainer = view;
        tab.customViewCallback = callback;
        tab.customViewContainer.setBackgroundColor(0xFF000000);
        tab.customViewContainer.setClickable(true);
        ((FrameLayout) tab.activity.getWindow().getDecorView()).addView(tab.customViewContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        tab.activity.setRequestedOrientation(origin);
        tab.listener.setBusy(true);
    }

    @TargetApi(14)
    public final void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        showCustomView(view, requestedOrientation, callback);
    }

    public final void onShowCustomView(View view, CustomViewCallback callback) {
        showCustomView(view, tab.activity.getRequestedOrientation(), callback);
    }

    @SuppressLint("WrongConstant")
    public final void onHideCustomView() {
        // Does nothing when no custom view is shown. Otherwise, it removes the view, tells WebView
        // it is hidden, restores the saved orientation and returns focus to the view saved
        // earlier.
        if (tab.customViewContainer != null) {
            tab.customViewContainer.setVisibility(View.GONE);
            ((FrameLayout) tab.activity.getWindow().getDecorView()).removeView(tab.customViewContainer);
            tab.customViewContainer = null;
            tab.customViewCallback.onCustomViewHidden();
            tab.customViewCallback = null;
            tab.activity.setRequestedOrientation(tab.customViewFlags);
            tab.listener.setBusy(false);
            if (tab.customView != null) {
                tab.customView.requestFocus();
            }
        }
    }

    /**
     * Lazily inflates the view shown while a video is loading.
     */
    public final View getVideoLoadingProgressView() {
        if (loadingView == null) {
            LayoutInflater inflater = LayoutInflater.from(tab.webView.getContext());
            loadingView = inflater.inflate(R.layout.video_loading_progress, null);
        }
        return loadingView;
    }
}
