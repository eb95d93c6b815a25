/*
 * Follows which Facebook account is signed in, taking the c_user cookie from either its own OBML
 * cookie store or the WebView cookies, and keeps the device push token registered with the server
 * for that account. start runs once a token has arrived and cookieCallback is set; it restores
 * cookies, syncs both engines and schedules a daily check through handler message 3. registerPush
 * and updateGcmToken enter a busy state through setState. The request callbacks end it with
 * completeTransition, which then runs any operation queued meanwhile. TokenChangeListener, the
 * callbacks and PushEventSubscriber all read and write the fields here, so they share one state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.opera.android.utilities.SystemUtil;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FacebookPushManager {
  /**
   * The OBML cookie store: filled by FacebookCookieHandler, restored from the "cookies" preference
   * in start, and searched for the c_user account cookie.
   */
  final CookieManager cookieManager;
  /**
   * Receives messages 1, 2 and 3, which PushMessageHandler turns into registerPush, updateGcmToken
   * and scheduleUpdate.
   */
  public final Handler handler;
  final private Context context;
  /**
   * The current push token; while it is null, canRegister is false and updateGcmToken does
   * nothing.
   */
  String pushToken;
  public FacebookCookieHandler cookieCallback;
  /**
   * Gives the current tab for URL and privacy checks and is passed along with each push request.
   */
  public TabManager session;
  /**
   * The engine whose c_user cookie set the current account ID, or null; it picks the cookie source
   * for requests and the fallback in syncSession.
   */
  private PageEngine source;
  /**
   * Set by TokenChangeListener on its first callback; start does nothing before that.
   */
  boolean ready;
  /**
   * True while a registration started by the Facebook-page popup runs, which suppresses the
   * success toast; a PushStateEvent clears it.
   */
  boolean autoRegistering;

  /* State machine state */
  int state = SettingState.IDLE;
  /**
   * An operation requested while another was running; completeTransition runs it when the current
   * one ends.
   */
  int nextState = SettingState.IDLE;
  /**
   * Marks the running operation as stale after the push token changed, so its callbacks end it
   * instead of carrying on.
   */
  boolean deferred;
  /* end of state machine state */

  public FacebookPushManager(Context context) {
    MainThread.init();

    // Migrate the stored push state to version 1
    SharedPreferences prefs = AppSettings.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS);
    // Any stored version below 1 drops the saved registration flag and uploaded token, so the next
    // registerPush starts by uploading the token again.
    int version = prefs.getInt("version", 0);
    if (version <= 0) {
      SharedPreferences.Editor editor = prefs.edit();
      if (version <= 0) {
        editor.remove("fb_push_reg");
        editor.remove("gcm_token");
      }
      editor.putInt("version", 1);
      editor.apply();
    }

    handler = new Handler(new PushMessageHandler(this, (byte) 0));
    this.context = context;
    this.cookieManager = new CookieManager();

    // The listener's first callback sets ready and calls start.
    AppSettings.getPushTokenManager().addListener(new TokenChangeListener(this, (byte) 0));
  }

  public final void start() {
    // Both must be present; otherwise the call has no effect, and TokenChangeListener calls start
    // only on its first callback.
    if (cookieCallback != null && ready) {
      EventBus.register(new PushEventSubscriber(this, (byte) 0));

      // Clearing the account first makes the session syncs below treat any c_user cookie as a new
      // account, so they set it and post a state change.
      IoUtils.setAccountId(0);

      // Restore cookies
      String cookieStr =
          AppSettings.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS).getString("cookies", null);
      if (cookieStr != null) {
        IoUtils.restoreCookies(cookieManager.getCookieStore(), cookieStr);
      }
      // syncSession makes each engine with a c_user cookie the source, so when both have one the
      // engine synced second wins: OBML in case 1, WebView in case 2.
      switch (PushSwitchMaps.compressionMode[AppSettings.getSettings().getCompression() - 1]) {
        case 1:
          syncWebviewSession(false);
          syncOBMLSession(false);
          break;
        case 2:
          syncOBMLSession(false);
          syncWebviewSession(false);
          break;
      }

      // Schedule the update in the queue.
      long nextUpdate =
          AppSettings.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS).getLong("next_update", 0);
      // Example: a next_update stored 5000 ms ahead posts message 3 in 5000 ms; the default 0, or
      // any past time, gives a delay of zero or less and runs scheduleUpdate now.
      long nextUpdateDelay = nextUpdate - System.currentTimeMillis();
      boolean updateScheduled = false;
      if (nextUpdateDelay <= 0) {
        scheduleUpdate();
        updateScheduled = true;
      } else {
        handler.sendEmptyMessageDelayed(3, nextUpdateDelay);
      }

      // Register now if needed.
      if (!updateScheduled) {
        // When signed in, a missing registration is made; when signed out, an existing
        // registration is undone through updateGcmToken.
        if (IoUtils.hasActiveSession()) {
          ensureRegistered();
        } else {
          refreshPushIfRegistered();
        }
      }
    }
  }

  /**
   * True only when the controller tab exists and is private; a null session or tab counts as not
   * private.
   */
  private static boolean isPrivateSession(TabManager session) {
    if (session != null) {
      Tab tab = session.getController();
      return tab != null && tab.getPrivacy() == PrivacyMode.Private;
    } else {
      return false;
    }
  }

  /**
   * Returns the value of the first c_user cookie in the OBML store, or null when there is none.
   */
  private String getUserIdCookie() {
    for (HttpCookie cookie : cookieManager.getCookieStore().getCookies()) {
      if ("c_user".equals(cookie.getName())) {
        return cookie.getValue();
      }
    }

    return null;
  }

  void syncOBMLSession(boolean registerAfter) {
    syncSession(getUserIdCookie(), PageEngine.OBML, registerAfter);
  }

  /**
   * A private current tab yields null, so the account is never taken from WebView cookies during
   * private browsing.
   */
  private String getWebviewUserId() {
    if (isPrivateSession(session)) {
      return null;
    }
    // Read c_user cookie from the Webview
    String cookie = android.webkit.CookieManager.getInstance().getCookie("https://www.facebook.com/");
    return TextUtils.isEmpty(cookie) ? null : IoUtils.extractCookieValue(cookie, "c_user");
  }

  final void syncWebviewSession(boolean registerAfter) {
    syncSession(getWebviewUserId(), PageEngine.Webview, registerAfter);
  }

  /**
   * Adopts the account from an engine's cookie, or clears it when the engine that set it has
   * signed out.
   */
  private void syncSession(String cookie, PageEngine source, boolean registerAfter) {
    while (true) {
      // Example: OBML set account 42 and its c_user cookie is gone, so cookieId is 0. The WebView
      // cookie is tried next; if it parses to a nonzero ID, the loop runs again with WebView as
      // source and adopts it. Otherwise the account is reset to 0 and source to null. A zero
      // cookie from an engine that is not the source changes nothing.
      long cookieId = IoUtils.parseAccountId(cookie);
      if (cookieId != 0) {
        this.source = source;
        // For the same account again, only the auto-register check runs and no state-change event
        // is posted.
        if (cookieId == IoUtils.getAccountId()) {
          autoRegisterIfNeeded();
        } else {
          IoUtils.setAccountId(cookieId);
          autoRegisterIfNeeded();
          // Only callers passing registerAfter (page events and the cookie hand-over) register
          // straight away; start passes false.
          if (registerAfter && IoUtils.hasActiveSession()) {
            registerPush();
          }
          notifyStateChange();
        }
        break;
      } else if (this.source == source && IoUtils.getAccountId() != 0) {
        // Signed out of the engine that set the account, fall back to the other engine
        switch (source) {
          case OBML:
            cookie = getWebviewUserId();
            source = PageEngine.Webview;
            break;
          case Webview:
            cookie = getUserIdCookie();
            source = PageEngine.OBML;
            break;
          default:
            source = null;
            cookie = null;
        }
        if (IoUtils.parseAccountId(cookie) != 0) {
          continue;
        }
        IoUtils.setAccountId(0);
        this.source = null;
        notifyStateChange();
      }
      break;
    }
  }

  /**
   * True once a registration succeeded; cleared by unregistration, cancelUnregistration and the
   * version migration.
   */
  private static boolean isPushRegistered() {
    return AppSettings.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS)
        .getBoolean("fb_push_reg", false);
  }

  //
  // Public interface
  //

  final boolean canRegister() {
    return pushToken != null && cookieCallback != null && IoUtils.hasActiveSession() && hasAccountId();
  }

  final void ensureRegistered() {
    if (!isPushRegistered()) {
      registerPush();
    }
  }

  final void registerPush() {
    if (canRegister()) {
      // Returns false when this operation is already running, or when another one is, in which
      // case it is queued in nextState for completeTransition.
      if (!setState(SettingState.REGISTERING)) {
        return;
      }
      SharedPreferences prefs =
          AppSettings.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS);
      // When the stored uploaded token matches the current one, the upload step is skipped;
      // otherwise GcmTokenCallback stores the token after upload and moves on to
      // registerWithFacebook.
      if (prefs.getString("gcm_token", "").equals(pushToken)) {
        // Token already sent, register directly
        registerWithFacebook();
      } else {
        String deviceId = SystemUtil.getAndroidId();

        AppSettings.getRequestQueue().enqueue(
            new NonUserPushTokenRequest(deviceId, pushToken).start(
                new JsonResponseParser(
                    new SignedResponseHandler(new GcmTokenCallback(this, prefs)))));
      }
    }
  }

  /**
   * Only OBML has its own cookie store. Null makes addSessionHeaders fall back to WebView cookies.
   */
  final CookieManager getCookieManagerForSession() {
    // With no source yet, null is returned too, so requests use WebView cookies.
    if (source != null) {
      switch (source) {
        case OBML:
          return cookieManager;

        default:
          return null;
      }
    }
    return null;
  }

  final void registerWithFacebook() {
    // Conditions can change while the token upload is in flight; the transition then ends without
    // being counted as failed.
    if (!canRegister()) {
      // No longer valid
      completeTransition(SettingState.REGISTERING, false);
    } else {
      String deviceId = SystemUtil.getAndroidId();

      AppSettings.getRequestQueue().enqueue(
          new PushRegisterRequest(context, deviceId, pushToken, getCookieManagerForSession(),
              session).execute(new FacebookRegisterCallback(this)));
    }
  }

  final void onRegisterSuccess() {
    // The flag is saved only if registering is still possible; the transition ends as a success
    // either way.
    if (canRegister()) {
      AppSettings.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS)
          .edit()
          .putBoolean("fb_push_reg", true)
          .apply();
      // Only registrations started by the user show the confirmation toast.
      if (!autoRegistering) {
        Toast.makeText(context, context.getString(2131558771), Toast.LENGTH_SHORT).show();
      }
    }
    completeTransition(SettingState.REGISTERING, false);
  }

  final void refreshPushIfRegistered() {
    if (isPushRegistered()) {
      updateGcmToken();
    }
  }

  /**
   * Sends an unregister request for the current token, but only when a token upload was recorded
   * earlier.
   */
  final void updateGcmToken() {
    if (pushToken != null && cookieCallback != null) {
      SharedPreferences prefs =
          AppSettings.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS);
      if (prefs.getString("gcm_token", null) != null) {
        if (!setState(SettingState.UNREGISTERING)) {
          return;
        }
        AppSettings.getRequestQueue().enqueue(
            new PushUnregisterRequest(pushToken, getCookieManagerForSession(),
                session).execute(
                new FacebookUnregisterCallback(this)));
      }
    }
  }

  /**
   * The uploaded token stays stored, so a later registerPush can skip the upload if the token is
   * unchanged.
   */
  final void onUnregisterSuccess() {
    // Update state
    AppSettings.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS)
        .edit()
        .putBoolean("fb_push_reg", false)
        .apply();
    completeTransition(SettingState.UNREGISTERING, false);
  }

  /**
   * Drops a failed registration from the state the settings screen shows.
   */
  final void cancelRegistration() {
    // Acts only right after a failed registration, which completeTransition records in
    // previousState.
    if (state == SettingState.IDLE && previousState == SettingState.REGISTERING) {
      previousState = SettingState.IDLE;
      notifyStateChange();
    }
  }

  /**
   * Gives up a failed unregistration: the registration is forgotten locally, so the next register
   * sends the token again.
   */
  final void cancelUnregistration() {
    if (state == SettingState.IDLE && previousState == SettingState.UNREGISTERING) {
      // Removing gcm_token_time as well makes the 48-hour upload-age check in scheduleUpdate pass
      // at once.
      AppSettings.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS)
          .edit()
          .putBoolean("fb_push_reg", false)
          .remove("gcm_token")
          .remove("gcm_token_time")
          .apply();
      previousState = SettingState.IDLE;
      notifyStateChange();
    }
  }

  //
  // State machine
  //

  private boolean setState(int state) {
    // Example: when idle, setState(REGISTERING) starts the operation, clears previousState, posts
    // an event and returns true. While REGISTERING, setState(UNREGISTERING) only records it in
    // nextState and returns false. Asking for the running state again returns false and queues
    // nothing.
    if (this.state != state) {
      if (this.state == SettingState.IDLE) {
        previousState = SettingState.IDLE;
        this.state = state;
        notifyStateChange();
        return true;
      } else {
        nextState = state;
      }
    }
    return false;
  }

  /**
   * The operation whose last run failed, or IDLE; read by the cancel methods and written by
   * setState and completeTransition.
   */
  int previousState = SettingState.IDLE;

  final void completeTransition(int completedState, boolean failed) {
    // State returns to IDLE before the queued operation runs, because registerPush and
    // updateGcmToken can only start through setState from IDLE.
    this.state = SettingState.IDLE;
    this.previousState = failed ? completedState : SettingState.IDLE;
    this.deferred = false;
    // nextState is cleared before dispatch so an operation queued during dispatch is not wiped
    // afterwards.
    int next = nextState;
    nextState = SettingState.IDLE;
    // settingState maps IDLE to 1 (nothing to run), REGISTERING to 2 and UNREGISTERING to 3.
    switch (PushSwitchMaps.settingState[next - 1]) {
      case 2:
        registerPush();
        break;
      case 3:
        updateGcmToken();
        break;
    }
    // Posted even when the queued operation already posted one, so listeners see the final state.
    notifyStateChange();
  }

  //
  // Misc
  //

  static void addRequestHeaders(RequestWriter request) {
    request.setHeader("X-OperaMini-FB", getAuthParams());
  }

  /**
   * With a cookie manager, its cookies for url become request headers; otherwise WebView cookies
   * go into a single Cookie header unless the tab is private.
   */
  static void addSessionHeaders(RequestWriter request, String url, CookieManager manager,
      TabManager session) {
    if (manager != null) {
      Map<String, List<String>> headers = new HashMap<>();
      try {
        // If building the URI or reading cookies fails, headers stays the empty map and no cookie
        // header is added.
        headers = manager.get(new URI(url), headers);
      } catch (URISyntaxException e) {
        IoUtils.logError("FBNot", "Invalid URI: " + url, e);
      } catch (IOException e) {
        IoUtils.logError("FBNot", "IOException from cookie manager", e);
      }
      for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
        // Headers carrying more than one value are joined into one header.
        if (!entry.getValue().isEmpty()) {
          request.setHeader(entry.getKey(), TextUtils.join("; ", entry.getValue()));
        }
      }
    } else if (!isPrivateSession(session)) {
      String cookie = android.webkit.CookieManager.getInstance().getCookie(url);
      if (!TextUtils.isEmpty(cookie)) {
        request.setHeader("Cookie", cookie);
      }
    }
  }

  /**
   * The header value is built from a fixed app-id field and the device's Android ID.
   */
  public static String getAuthParams() {
    return "ai(FACEBOOK_APP_ID);dn(" + SystemUtil.getAndroidId() + ")";
  }

  @ClassRetention private static String[] getCredentials() {
    return new String[] {
        "FACEBOOK_APP_ID",
        SystemUtil.getAndroidId()
    };
  }

  /**
   * An account ID of 0 means no account.
   */
  public static boolean hasAccountId() {
    return IoUtils.getAccountId() != 0;
  }

  public static boolean isSignedIn() {
    return IoUtils.hasActiveSession();
  }

  /**
   * Posts PushStateChanged on the event bus after a visible change of state or account.
   */
  static void notifyStateChange() {
    EventBus.dispatchEvent(new PushStateChanged());
  }

  //
  // Helpers
  //

  private void autoRegisterIfNeeded() {
    SharedPreferences prefs = AppSettings.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS);
    // This is one-shot: auto_register defaults to true and is turned off once the popup was shown.
    // startIfFacebookUrl comes last in the condition, so the popup is posted only when every other
    // check passed.
    if (prefs.getBoolean("auto_register", true)
        && AppSettings.getPushTokenManager().connected
        && ready && IoUtils.hasActiveSession() && startIfFacebookUrl()) {
      autoRegistering = true;
      prefs.edit().putBoolean("auto_register", false).apply();
    }
  }

  /**
   * Posts a {@link FacebookPopupEvent} if the current page is a Facebook page.
   *
   * @return <code>true</code> if the current page is a Facebook page
   */
  private boolean startIfFacebookUrl() {
    if (session != null) {
      Tab tab = session.getController();
      if (tab != null) {
        String uri = tab.getUrl();
        try {
          URL url = new URL(uri);
          if (url.getHost() != null && url.getHost().endsWith(".facebook.com")) {
            EventBus.dispatchEvent(new FacebookPopupEvent());
            return true;
          }
        } catch (MalformedURLException e) {
          IoUtils.logError("FBNot", "Invalid URI: " + uri, e);
        }
      }
    }
    return false;
  }

  /**
   * Reschedules itself every 24 hours and may re-send an old token on the way.
   */
  final void scheduleUpdate() {
    SharedPreferences prefs = AppSettings.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS);
    long time = System.currentTimeMillis();

    // Token checks run only when the last refresh recorded by IoUtils is at least 12 hours old.
    if (time - IoUtils.getLastRefreshTime() >= TimeUnit.HOURS.toMillis(12)) {
      // Refresh GCM token if outdated
      PushTokenManager pushTokenManager = AppSettings.getPushTokenManager();
      // With no cached token the age is -1, which never passes the 48-hour test.
      long timeSinceRefresh =
          pushTokenManager.cachedToken == null ? -1 :
              System.currentTimeMillis() - pushTokenManager.tokenTimestamp;
      // Example: a token obtained 50 hours ago and uploaded 49 hours ago passes. When signed in,
      // the stored upload is dropped and registerPush uploads it again; when signed out,
      // updateGcmToken unregisters instead.
      if (timeSinceRefresh >= TimeUnit.HOURS.toMillis(48) &&
          (time - prefs.getLong("gcm_token_time",
              0)) >= TimeUnit.HOURS.toMillis(48)) {
        // Drop the stored token and send it again
        if (hasAccountId()) {
          if (IoUtils.hasActiveSession()) {
            prefs.edit().remove("gcm_token").remove("gcm_token_time").apply();
            registerPush();
          } else {
            updateGcmToken();
          }
        }
      }
    }
    // next_update is persisted so start can resume the schedule after a restart with the remaining
    // delay.
    long nextUpdateDelay = TimeUnit.DAYS.toMillis(1);
    prefs.edit().putLong("next_update", time + nextUpdateDelay).apply();
    handler.sendEmptyMessageDelayed(3, nextUpdateDelay);
  }
}
