/*
 * Watches global focus changes. When the text input view, matched by its class name
 * android.webkit.WebTextView, loses focus while the web view is visible, it calls
 * setFocusControllerInactive on the web view by name. This happens only on API levels 8 and 10;
 * any other level or focus change does nothing.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

final class WebTextFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
  final ScrollAwareWebView webView;

  WebTextFocusListener(ScrollAwareWebView view) {
    webView = view;
  }

  @Override
  public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
    if (webView.getVisibility() == View.VISIBLE
        && oldFocus != null
        && oldFocus.getClass().getName().equals("android.webkit.WebTextView")) {
      // Deactivate the focus controller once a WebTextView loses focus (API levels 8 and 10).
      switch (Build.VERSION.SDK_INT) {
        case 8:
        case 10:
          IoUtils.invokeMethod(webView, "setFocusControllerInactive", null, new Object[0]);
          break;
      }
    }
  }
}
