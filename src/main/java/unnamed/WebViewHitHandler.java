/*
 * Handles hit-test messages for the view: takes the result from obj, uses the src string unless it
 * is empty and the url string otherwise, sends both to the host as HitTestData, and marks a long
 * press so later moves are consumed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

final class WebViewHitHandler extends Handler {

  final ScrollAwareWebView webView;

  WebViewHitHandler(ScrollAwareWebView webView) {
    this.webView = webView;
  }

  @Override
  public final void handleMessage(Message message) {
    WebView.HitTestResult hitTest = (WebView.HitTestResult) message.obj;
    String tokenSrc = message.getData().getString("src");
    String tokenUrl = message.getData().getString("url");
    String src = TextUtils.isEmpty(tokenSrc) ? tokenUrl : tokenSrc;
    webView.host.onEvent(new HitTestData(webView, hitTest, src, tokenUrl));
    webView.longPressed = true;
  }
}
