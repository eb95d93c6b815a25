/*
 * Handles a long press on the web view by hit-testing the touched content. Plain images and links
 * are reported to the host at once. Image links first ask the web view for the focused node's link
 * through a handler message. On API levels 8 to 10, unknown targets are reported too. The return
 * value tells the framework whether the press was consumed.
 */
package unnamed;

import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

final class ContentLongClickListener implements View.OnLongClickListener {
  final ScrollAwareWebView webView;

  ContentLongClickListener(ScrollAwareWebView view) {
    webView = view;
  }

  @Override
  public final boolean onLongClick(View v) {
    // On API 10 and below, an active text selection owns the long press, so the press is consumed
    // without hit-testing.
    if (Build.VERSION.SDK_INT <= 10 && webView.isTextSelecting()) return true;

    WebView.HitTestResult result = webView.getHitTestResult();
    switch (result.getType()) {
      case WebView.HitTestResult.IMAGE_TYPE: // fall-through
      case WebView.HitTestResult.ANCHOR_TYPE:
        webView.host.onEvent(new HitTestData(webView, result));
        webView.longPressed = true;
        break;
      case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
        // The message carries the hit result, and requestFocusNodeHref delivers it to this
        // handler.
        Message message = webView.hitTestHandler.obtainMessage(0, result);
        message.setTarget(webView.hitTestHandler);
        webView.requestFocusNodeHref(message);
        webView.longPressed = true;
        break;
      case WebView.HitTestResult.UNKNOWN_TYPE:
        if (Build.VERSION.SDK_INT == 8 || Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10) {
          webView.host.onEvent(new HitTestData(webView, result));
          webView.longPressed = true;
        }
        break;
    }

    // Returns longPressed, which each handled branch above sets to true before breaking.
    return webView.longPressed;
  }
}
