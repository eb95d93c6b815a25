package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reads the system proxy again when Android announces a proxy change.
 */
final class ProxyChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        ProxyManager.fetchSystemProxy();
    }
}
