/*
 * Turns any received broadcast into a refresh of NetworkMonitor's listeners; the intent's action
 * and extras are not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {
    private ConnectivityReceiver() {
    }

    ConnectivityReceiver(byte marker) {
        this();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppServices.getNetworkMonitor().notifyListeners();
    }
}
