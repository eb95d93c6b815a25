package unnamed;

/**
 * Told by a NetworkStateMonitor when connectivity flips between connected and not.
 */
interface NetworkListener {
    void onNetworkChanged();
}
