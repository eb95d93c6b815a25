/*
 * Mirrors the platform's integer connection types, with a three-state flag that tells Wi-Fi kinds,
 * mobile kinds and all others apart.
 */
package unnamed;

public enum NetworkType {
    UNKNOWN(-2),
    NONE(-1),
    MOBILE(0, Boolean.FALSE),
    WIFI(1, Boolean.TRUE),
    MOBILE_MMS(2, Boolean.FALSE),
    MOBILE_SUPL(3, Boolean.FALSE),
    MOBILE_DUN(4, Boolean.FALSE),
    MOBILE_HIPRI(5, Boolean.FALSE),
    WIMAX(6),
    BLUETOOTH(7),
    DUMMY(8),
    ETHERNET(9),
    MOBILE_FOTA(10, Boolean.FALSE),
    MOBILE_IMS(11, Boolean.FALSE),
    MOBILE_CBS(12, Boolean.FALSE),
    WIFI_P2P(13, Boolean.TRUE),
    MOBILE_IA(14, Boolean.FALSE),
    MOBILE_EMERGENCY(15, Boolean.FALSE),
    PROXY(16),
    VPN(17);

    /**
     * TRUE for Wi-Fi kinds, FALSE for mobile kinds, and null for the rest, which count as neither.
     */
    private final Boolean wifiFlag;
    final int code;

    private NetworkType(int code) {
        this(code, null);
    }

    private NetworkType(int code, Boolean wifiFlag) {
        this.code = code;
        this.wifiFlag = wifiFlag;
    }

    /**
     * Relies on declaration order: MOBILE is ordinal 2, so code 1 maps to index 3, which is WIFI,
     * and code -2 maps to UNKNOWN. Codes beyond VPN's 17 also give UNKNOWN.
     */
    public static NetworkType fromCode(int code) {
        if (code == -1) {
            return NONE;
        }
        NetworkType[] values = NetworkType.values();
        int typeIndex = MOBILE.ordinal() + code;
        return typeIndex >= 0 && typeIndex < values.length ? values[typeIndex] : UNKNOWN;
    }

    public final boolean isWifi() {
        return wifiFlag != null && wifiFlag.booleanValue();
    }

    public final boolean isMobile() {
        return wifiFlag != null && !wifiFlag;
    }
}
