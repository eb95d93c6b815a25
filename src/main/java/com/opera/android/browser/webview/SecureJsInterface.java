package com.opera.android.browser.webview;

/**
 * Base class of the objects the app exposes to page scripts. Below API 17 WebView exposes every
 * public method of an interface object, so ScrollAwareWebView registers only objects of this
 * class there; each subclass marks its few entry points with @JavascriptInterface.
 */
public abstract class SecureJsInterface {
}
