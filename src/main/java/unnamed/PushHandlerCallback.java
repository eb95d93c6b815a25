/*
 * Handler callback for PushTokenManager. The delayed message with what 1, posted by
 * scheduleRefresh, runs scheduleRefresh again. Any other code returns false, so the Handler falls
 * back to its own handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class PushHandlerCallback implements Handler.Callback {
    final PushTokenManager manager;

    PushHandlerCallback(PushTokenManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handleMessage(Message message) {
        boolean handled;
        switch (message.what) {
            case 1:
                manager.scheduleRefresh();
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
