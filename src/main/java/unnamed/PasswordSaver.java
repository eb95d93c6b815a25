/*
 * Ties password saving to one tab. It registers the script bridge as PasswordAPI and subscribes to
 * setting events so isReady tracks the save-passwords setting. Page script runs only while isReady
 * holds. Per-instance random ids and callback names tie page calls to this instance, and the
 * bridge drops calls whose session id differs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

final class PasswordSaver implements SaveCallback {
  /**
   * A SecureRandom supplies the suffixes of the callback names.
   */
  private static final Random random = new SecureRandom();
  /**
   * One main-looper handler, shared by all instances, runs the credential tasks.
   */
  static final Handler handler = new Handler(Looper.getMainLooper());
  final PasswordEventReceiver eventReceiver;
  final String pleaseCallbackName;
  final String uiCallbackName;
  final String callbackId;
  final String sessionId;
  String savedHost;
  boolean isReady;
  final WebViewTab webView;
  static String sessionToken;

  @SuppressLint("AddJavascriptInterface")
  public PasswordSaver(WebViewTab webView) {
    this.sessionId = UUID.randomUUID().toString();
    this.callbackId = UUID.randomUUID().toString();
    this.uiCallbackName = "____uicb" + Math.abs(random.nextInt());
    this.pleaseCallbackName = "____plscb" + Math.abs(random.nextInt());
    this.eventReceiver = new PasswordEventReceiver(this);
    this.webView = webView;
    this.webView.webView.addJavascriptInterface(new PasswordJsInterface(this), "PasswordAPI");
    EventBus.register(eventReceiver);
    // Sets the first value, since the receiver only reacts to later setting events.
    refreshReadyState();
  }

  final void refreshReadyState() {
    isReady = AppSettings.getSettings().getSavePasswords();
  }

  final void runScript(String script) {
    // Nothing runs while saving is off. When direct evaluation reports failure, the script is
    // loaded as a javascript: URL instead.
    if (isReady && !webView.webView.tryEvaluateJavascript(script)) {
      webView.webView.loadUrl("javascript:" + script);
    }
  }

  @Override
  public final void onTouch() {
    // Clearing touchListener makes this callback fire only once per registration.
    webView.webView.touchListener = null;
    runScript(String.format("if (window['%s']) window['%s']('%s');", uiCallbackName, uiCallbackName, callbackId));
  }
}
