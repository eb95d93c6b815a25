/*
 * Handles the reply to PushRegisterRequest and ends the REGISTERING operation, sending a follow-up
 * signed request when the reply carries a signed value.
 */
package unnamed;

import android.text.TextUtils;

final class FacebookRegisterCallback implements PushCallback {
  final FacebookPushManager manager;

  FacebookRegisterCallback(FacebookPushManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onSuccess(String signed) {
    // A queued operation or a token change makes this registration stale; it ends as not failed so
    // completeTransition can run what was queued.
    if (manager.nextState != SettingState.IDLE || manager.deferred) {
      manager.completeTransition(SettingState.REGISTERING, false);
    } else if (!manager.canRegister()) {
      manager.completeTransition(SettingState.REGISTERING, false);
    } else {
      if (TextUtils.isEmpty(signed)) {
        manager.onRegisterSuccess();
      } else {
        // Try to do a signed request instead
        AppSettings.getRequestQueue().enqueue(
            new PushTokenRequest(signed, manager.getCookieManagerForSession(),
                manager.session).execute(
                new FacebookSignedRegisterCallback(manager)));
      }
    }
  }

  @Override
  public final void onError(String error) {
    IoUtils.logError("FBNot", "Register FB push failed: " + error);
    // failed=true records REGISTERING in previousState, which cancelRegistration later clears.
    manager.completeTransition(SettingState.REGISTERING, true);
  }
}
