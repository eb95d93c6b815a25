/*
 * Runs FacebookPushManager work on the manager's handler: what 1 registers, 2 unregisters through
 * updateGcmToken, and 3 runs scheduleUpdate.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class PushMessageHandler implements Handler.Callback {
  final FacebookPushManager manager;

  private PushMessageHandler(FacebookPushManager manager) {
    this.manager = manager;
  }

  PushMessageHandler(FacebookPushManager manager, byte b) {
    this(manager);
  }

  @Override
  public final boolean handleMessage(Message message) {
    boolean done = true;
    switch (message.what) {
      case 1:
        manager.registerPush();
        break;
      case 3:
        manager.scheduleUpdate();
        break;
      case 2:
        manager.updateGcmToken();
        break;

      // Other codes return false, leaving the message to the Handler itself.
      default:
        done = false;
        break;
    }
    return done;
  }
}
