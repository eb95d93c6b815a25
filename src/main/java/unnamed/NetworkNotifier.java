package unnamed;

import android.net.ConnectivityManager;
import android.os.Build;

import com.opera.android.net.NetworkChangeNotifier;

/**
 * Passes network changes on to native code through NetworkChangeNotifier. Every change is
 * signalled; a change of connection or network type is signalled as such, and a new state of the
 * same connected network as a possible address change.
 */
public final class NetworkNotifier implements NetworkStateListener {
    private boolean connected;
    private NetworkType type;

    public NetworkNotifier() {
    }

    @Override
    public final void onNetworkStateChanged(NetworkState state) {
        boolean isConnected = state.isConnected();
        ConnectivityManager manager = AppServices.getConnectivityManager();
        boolean isMetered = isConnected && manager.isActiveNetworkMetered();
        // Limited means the system restricts data use in the background (Data Saver).
        boolean isLimited = isConnected && Build.VERSION.SDK_INT >= 24
                && manager.getRestrictBackgroundStatus()
                        == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
        NetworkChangeNotifier.signalNetworkChange(isConnected, isMetered, isLimited);
        if (isConnected != this.connected || state.getType() != this.type) {
            this.connected = isConnected;
            this.type = state.getType();
            NetworkChangeNotifier.signalConnectionTypeChange(isConnected, isMetered, isLimited);
        } else if (isConnected) {
            NetworkChangeNotifier.signalIPAddressChange();
        }
    }
}
