/*
 * Receives the result of uploading the push token and then continues the registration with the
 * Facebook register request.
 */
package unnamed;

import android.content.SharedPreferences;

final class GcmTokenCallback implements FacebookPushCallback {
  final FacebookPushManager manager;
  final SharedPreferences preferences;

  GcmTokenCallback(FacebookPushManager manager, SharedPreferences preferences) {
    this.manager = manager;
    this.preferences = preferences;
  }

  @Override
  public final void onSuccess() {
    // gcm_token_time feeds the 48-hour age check in scheduleUpdate, and gcm_token lets
    // registerPush skip the next upload when the token is unchanged.
    preferences.edit()
        .putString("gcm_token", manager.pushToken)
        .putLong("gcm_token_time", System.currentTimeMillis())
        .apply();
    if (manager.nextState != SettingState.IDLE || manager.deferred) {
      manager.completeTransition(SettingState.REGISTERING, false);
    } else {
      manager.registerWithFacebook();
    }
  }

  @Override
  public final void onError(String error) {
    IoUtils.logError("FBNot", "Send GCM token to FB failed: " + error);
    manager.completeTransition(SettingState.REGISTERING, true);
  }
}
