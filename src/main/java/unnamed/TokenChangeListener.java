/*
 * Reacts to push token changes for FacebookPushManager.
 */
package unnamed;

final class TokenChangeListener implements TokenListener {
  final FacebookPushManager manager;

  private TokenChangeListener(FacebookPushManager manager) {
    this.manager = manager;
  }

  TokenChangeListener(FacebookPushManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void onTokenChanged(String token, String otherToken) {
    // The first callback only stores the token and starts the manager.
    if (!manager.ready) {
      manager.ready = true;
      manager.pushToken = token;
      manager.start();
    } else if (token == null) {
      manager.pushToken = otherToken;
      manager.updateGcmToken();
      manager.pushToken = null;
    } else if (!token.equals(otherToken)) {
      // A new token marks running work deferred and drops queued work before registering again.
      if (manager.state != SettingState.IDLE) {
        manager.deferred = true;
        manager.nextState = SettingState.IDLE;
      }
      manager.pushToken = token;
      manager.registerPush();
    } else if (manager.pushToken == null) {
      manager.pushToken = token;
      manager.registerPush();
    } else {
      manager.pushToken = token;
    }
  }
}
