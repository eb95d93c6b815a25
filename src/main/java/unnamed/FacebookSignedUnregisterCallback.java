/*
 * Ends an unregistration after its signed follow-up request: success clears the registration flag,
 * and an error records a failed UNREGISTERING for cancelUnregistration.
 */
package unnamed;

final class FacebookSignedUnregisterCallback implements FacebookPushCallback {
  final FacebookPushManager manager;

  FacebookSignedUnregisterCallback(FacebookPushManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onSuccess() {
    manager.onUnregisterSuccess();
  }

  @Override
  public final void onError(String error) {
    IoUtils.logError("FBNot", "Unregister FB push (signed) failed: " + error);
    manager.completeTransition(SettingState.UNREGISTERING, true);
  }
}
