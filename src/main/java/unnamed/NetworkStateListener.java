/*
 * The callback that NetworkMonitor invokes on every refresh with a newly built NetworkState, even
 * when nothing differs.
 */
package unnamed;

public interface NetworkStateListener {
    void onNetworkStateChanged(NetworkState state);
}
