package unnamed;

/**
 * Integer constants for the speed class of a connection, as NetworkState.getNetworkQuality gives
 * it.
 */
public final class NetworkSpeed {
    public static final int UNKNOWN = 0;
    public static final int SLOW = 1;
    public static final int MEDIUM = 2;
    public static final int FAST = 3;

    private NetworkSpeed() {
    }
}
