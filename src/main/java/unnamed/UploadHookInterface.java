/*
 * Receives file-input clicks from page script on a background thread; the first click schedules
 * ClickResetRunnable 300 ms later, and later clicks are ignored until it runs. The flag is
 * volatile because that runnable clears it on the view's thread.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.opera.android.browser.webview.SecureJsInterface;

final class UploadHookInterface extends SecureJsInterface {

  volatile boolean clicked;
  final FileUploadHook owner;

  UploadHookInterface(FileUploadHook owner) {
    this.owner = owner;
  }

  @JavascriptInterface
  public final void onFileInputClicked() {
    if (!clicked) {
      clicked = true;
      owner.host.webView.postDelayed(new ClickResetRunnable(this), 300L);
    }
  }
}
