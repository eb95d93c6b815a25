/*
 * Tracks whether the network is connected and tells its listeners only when that flag flips.
 */
package unnamed;

import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Iterator;

public final class NetworkStateMonitor implements NetworkStateListener {
    boolean connected;
    boolean observing;
    HashSet listeners = new HashSet();
    final NetworkMonitor tracker = AppServices.getNetworkMonitor();

    @Override
    public final void onNetworkStateChanged(NetworkState networkState) {
        boolean previous = connected;
        updateState(networkState);
        if(connected != previous) {
            // Iterates over a copy, so a listener that adds or removes listeners during its
            // callback does not disturb the loop.
            Iterator iterator = (new HashSet(listeners)).iterator();

            while(iterator.hasNext()) {
                NetworkListener callback = (NetworkListener) iterator.next();
                callback.onNetworkChanged();
            }
        }
    }

    final void updateState(NetworkState networkState) {
        NetworkInfo.State state;
        if(networkState.hasInfo()) {
            state = networkState.info.getState();
        } else {
            state = NetworkInfo.State.UNKNOWN;
        }

        // Only CONNECTED counts as connected; CONNECTING, any other state, or no info at all (read
        // as UNKNOWN) means disconnected.
        connected = state == NetworkInfo.State.CONNECTED;
    }
}
