/*
 * Ends a registration after its signed follow-up request: success saves the registration flag, and
 * an error records a failed REGISTERING.
 */
package unnamed;

final class FacebookSignedRegisterCallback implements FacebookPushCallback {
  final FacebookPushManager manager;

  FacebookSignedRegisterCallback(FacebookPushManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onSuccess() {
    manager.onRegisterSuccess();
  }

  @Override
  public final void onError(String error) {
    IoUtils.logError("FBNot", "Register FB push (signed) failed: " + error);
    manager.completeTransition(SettingState.REGISTERING, true);
  }
}
