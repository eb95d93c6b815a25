/*
 * An immutable snapshot of one platform NetworkInfo that answers type, connection and speed
 * questions. Every query except isMissing goes through hasInfo, so a state built with
 * mobileDataAllowed set answers as if there were no network.
 */
package unnamed;

import android.net.NetworkInfo;

public final class NetworkState {
    public final NetworkInfo info;
    /**
     * NetworkMonitor sets this from the idle monitor's flag; when it is true, the info is kept but
     * hidden from every query except isMissing.
     */
    public final boolean mobileDataAllowed;

    private NetworkState() {
        this.info = null;
        this.mobileDataAllowed = false;
    }

    NetworkState(byte marker) {
        this();
    }

    private NetworkState(NetworkInfo info, boolean usePlatformApis) {
        this.info = info;
        this.mobileDataAllowed = usePlatformApis;
    }

    NetworkState(NetworkInfo info, boolean usePlatformApis, byte marker) {
        this(info, usePlatformApis);
    }

    public final NetworkType getType() {
        return hasInfo() ? NetworkType.fromCode(info.getType()) : NetworkType.NONE;
    }

    public final boolean isMissing() {
        return info == null;
    }

    public final boolean isConnecting() {
        return hasInfo() && info.isConnectedOrConnecting();
    }

    /**
     * False both when there is no info and when mobileDataAllowed is set.
     */
    public final boolean hasInfo() {
        return !mobileDataAllowed && !isMissing();
    }

    public final boolean isConnected() {
        return hasInfo() && info.isConnected();
    }

    public final boolean isAvailable() {
        return hasInfo() && info.isAvailable();
    }

    /**
     * True while a connection is still being set up, not only once it is connected.
     */
    public final boolean isConnectedMobile() {
        return isConnecting() && getType().isMobile();
    }

    /**
     * Wi-Fi always counts as FAST. Mobile networks are graded by subtype code, and everything
     * else, including hidden info, is UNKNOWN.
     */
    public final int getNetworkQuality() {
        int result;
        if (getType().isWifi()) {
            result = NetworkSpeed.FAST;
        } else if (info != null && getType().isMobile()) {
            // Mobile subtypes grouped by their typical speed
            switch (info.getSubtype()) {
                default:
                    result = NetworkSpeed.UNKNOWN;
                    break;
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    result = NetworkSpeed.SLOW;
                    break;
                case 3:
                case 5:
                case 6:
                case 10:
                case 14:
                    result = NetworkSpeed.MEDIUM;
                    break;
                case 8:
                case 9:
                case 12:
                case 13:
                case 15:
                    result = NetworkSpeed.FAST;
                    break;
            }
        } else {
            result = NetworkSpeed.UNKNOWN;
        }
        return result;
    }

    /**
     * Matches both the WIFI and WIFI_P2P types.
     */
    public final boolean isConnectedWifi() {
        return isConnecting() && getType().isWifi();
    }
}
