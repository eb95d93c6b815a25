/*
 * Handles the reply to PushUnregisterRequest. An empty signed value completes the unregistration;
 * a non-empty one is sent in a PushTokenRequest whose result FacebookSignedUnregisterCallback
 * reports.
 */
package unnamed;

import android.text.TextUtils;

final class FacebookUnregisterCallback implements PushCallback {
  final FacebookPushManager manager;

  FacebookUnregisterCallback(FacebookPushManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onSuccess(String signed) {
    // Only a queued operation or a token change ends the unregistration early, without recording
    // success.
    if (manager.nextState != SettingState.IDLE || manager.deferred) {
      manager.completeTransition(SettingState.UNREGISTERING, false);
    } else {
      if (TextUtils.isEmpty(signed)) {
        manager.onUnregisterSuccess();
      } else {
        // Try to do a signed request instead
        AppSettings.getRequestQueue().enqueue(
            new PushTokenRequest(signed,
                manager.getCookieManagerForSession(), manager.session)
                .execute(new FacebookSignedUnregisterCallback(manager)));
      }
    }
  }

  @Override
  public final void onError(String error) {
    IoUtils.logError("FBNot", "Unregister FB push failed: " + error);
    manager.completeTransition(SettingState.UNREGISTERING, true);
  }
}
