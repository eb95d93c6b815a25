/*
 * Immutable snapshot of the current network state, read through NetworkMonitor. readFeatureFlags
 * never throws: any Throwable gives valid false with every other field false, and a missing state
 * gives valid true with the rest false.
 */
package unnamed;

public class FeatureFlags {
    // Whether the network state could be read.
    public final boolean valid;
    public final boolean available;
    public final boolean connected;
    public final boolean connectedMobile;

    private FeatureFlags(boolean valid, boolean available, boolean connected, boolean connectedMobile) {
        this.valid = valid;
        this.available = available;
        this.connected = connected;
        this.connectedMobile = connectedMobile;
    }

    public static FeatureFlags readFeatureFlags() {
        boolean success;
        boolean available = false;
        boolean connected = false;
        boolean connectedMobile = false;

        try {
            // Called for its side effect of creating the monitor before its static state is read.
            AppServices.getNetworkMonitor();
            NetworkState networkState = NetworkMonitor.getNetworkState();
            if (!networkState.isMissing()) {
                available = networkState.isAvailable();
                connected = networkState.isConnected();
                connectedMobile = networkState.isConnectedMobile();
            }

            success = true;
        } catch (Throwable e) {
            success = false;
        }

        return new FeatureFlags(success, available, connected, connectedMobile);
    }
}
