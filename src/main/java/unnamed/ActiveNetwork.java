package unnamed;

import android.net.NetworkInfo;

/**
 * Type and subtype codes of a network (ConnectivityManager.TYPE_* and
 * TelephonyManager.NETWORK_TYPE_*), narrowed to bytes for native code.
 */
public final class ActiveNetwork {
    public final byte type;
    public final byte subtype;

    ActiveNetwork(NetworkInfo info) {
        this.type = (byte) info.getType();
        this.subtype = (byte) info.getSubtype();
    }
}
