/*
 * The central source of network state. A connectivity broadcast or an idle change leads to
 * notifyListeners. That method refreshes activeNetwork, reads and applies FeatureFlags, calls each
 * NetworkStateListener with a fresh NetworkState and then posts the flags on the event bus.
 * getNetworkState builds that snapshot from the platform's active network plus the idle monitor.
 * The constructor creates the ConnectivityChecker, which adds itself as the first listener.
 */
package unnamed;

import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class NetworkMonitor implements IdleListener {
    static final String TAG = NetworkMonitor.class.getSimpleName();
    /**
     * A shared snapshot, returned whenever the platform reports no active network.
     */
    private static final NetworkState NO_NETWORK = new NetworkState((byte) 0);
    private final List<NetworkStateListener> listeners;
    public final ConnectivityReceiver connectivityReceiver;
    public SignalStrengthListener phoneStateListener;
    private final ConnectivityChecker checker;
    /**
     * The active network as of the last refresh, or null while there is none.
     */
    public ActiveNetwork activeNetwork;

    public NetworkMonitor() {
        listeners = new ArrayList<>();
        connectivityReceiver = new ConnectivityReceiver((byte) 0);
        checker = new ConnectivityChecker(this);
    }

    public final void startSignalListening() {
        // Registers once.
        if (phoneStateListener == null) {
            phoneStateListener = new SignalStrengthListener((byte) 0);
            AppServices.getTelephonyManager().listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    public static NetworkState getNetworkState() {
        NetworkInfo info = AppServices.getConnectivityManager().getActiveNetworkInfo();
        boolean ignoreInfo = AppServices.getIdleStateMonitor().idle;
        // While the idle monitor reports idle, the state keeps the NetworkInfo but hasInfo returns
        // false, so callers treat the network as unknown.
        return info == null ? NO_NETWORK : new NetworkState(info, ignoreInfo, (byte) 0);
    }

    /**
     * Returns null with no active network and "unknown" while idle; otherwise it builds a value
     * such as "wifi" or "mobile/lte" from the type and subtype names.
     */
    public static String getNetworkTypeName() {
        NetworkState state = NetworkMonitor.getNetworkState();
        if (state.isMissing()) {
            return null;
        }
        String type = state.hasInfo() ? state.info.getTypeName() : "UNKNOWN";
        String subtype = state.hasInfo() ? state.info.getSubtypeName() : null;
        String result = type;
        if (!TextUtils.isEmpty(subtype)) {
            result = type + "/" + subtype;
        }
        return result.toLowerCase(Locale.US);
    }

    public final void notifyListeners() {
        MainThread.init();
        NetworkState current = NetworkMonitor.getNetworkState();
        activeNetwork = current.hasInfo() ? new ActiveNetwork(current.info) : null;
        FeatureFlags flags = FeatureFlags.readFeatureFlags();
        PlatformBridge.applyState(flags);
        if (!listeners.isEmpty()) {
            NetworkState state = NetworkMonitor.getNetworkState();
            MainThread.init();
            // Iterates over a copy so that listeners may add or remove themselves during the
            // callback.
            for (NetworkStateListener listener : new ArrayList<>(listeners)) {
                listener.onNetworkStateChanged(state);
            }
        }
        // The flags are posted after every listener has seen the new state.
        EventBus.dispatchEvent(flags);
    }

    public final void addListener(NetworkStateListener listener) {
        MainThread.init();
        listeners.add(listener);
    }

    public final void removeListener(NetworkStateListener listener) {
        MainThread.init();
        listeners.remove(listener);
    }

    /**
     * Runs a fetch that native code started on the shared background pool, since
     * UrlRequest.run blocks until the transfer ends.
     */
    public final void startRequest(UrlRequest request) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(request);
    }

    @Override
    public final void onIdleChanged() {
        // The idle flag changes what NetworkState.hasInfo reports, so the listeners are refreshed.
        notifyListeners();
    }
}
