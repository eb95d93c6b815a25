/*
 * The script bridge that PasswordSaver registers in the page. A credential call is acted on only
 * while saving is enabled and the call carries that saver's session id.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.opera.android.browser.webview.SecureJsInterface;

final class PasswordJsInterface extends SecureJsInterface {
  final PasswordSaver saver;

  PasswordJsInterface(PasswordSaver saver) {
    this.saver = saver;
  }

  @JavascriptInterface
  public final void saveCredential(String sessionId, String login, String password, String extra) {
    if (saver.isReady && saver.sessionId.equals(sessionId)) {
      // Bridge calls arrive on a background thread, so the task is posted to the main-looper
      // handler, where it may show a dialog.
      PasswordSaver.handler.post(new CredentialSaveTask(saver, login, password, extra));
    }
  }
}
