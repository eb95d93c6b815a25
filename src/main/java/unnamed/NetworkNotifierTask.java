package unnamed;

import com.opera.android.net.NetworkChangeNotifier;

/**
 * Posted to the main looper by NetworkChangeNotifier.create: registers the notifier with the
 * NetworkMonitor, which takes listeners only on the main thread, and hands it the current state.
 */
public final class NetworkNotifierTask implements Runnable {
    public NetworkNotifierTask() {
    }

    @Override
    public final void run() {
        NetworkNotifier notifier = NetworkChangeNotifier.getNotifier();
        AppServices.getNetworkMonitor().addListener(notifier);
        notifier.onNetworkStateChanged(NetworkMonitor.getNetworkState());
    }
}
