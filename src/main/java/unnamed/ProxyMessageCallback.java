/*
 * Handles message 1 from ProxyManager's handler by forcing a reapply of the requested proxy; any
 * other message is left unhandled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ProxyMessageCallback implements Handler.Callback {
    ProxyMessageCallback() {
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        ProxyManager.applyProxy(AppServices.getAppContext(), ProxyManager.requestedProxy, true);
        return true;
    }
}
