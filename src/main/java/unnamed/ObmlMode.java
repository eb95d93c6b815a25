/*
 * Named modes, each flagged as secure or not, looked up by name.
 */
package unnamed;

public enum ObmlMode {
    B(false),
    CAMPAIGN(true),
    DEBUG(false),
    FEED(false),
    OPERATOR(true),
    SDV2(true),
    SERVER(false);

    public final boolean secure;

    ObmlMode(boolean secure) {
        this.secure = secure;
    }

    public static ObmlMode fromName(String name) {
        ObmlMode mode = null;
        // The name is normalized and upper-cased before lookup. A null or unknown name yields
        // null.
        name = UrlUtils.normalize(name);
        if (name != null) {
            try {
                mode = ObmlMode.valueOf(name.toUpperCase());
            } catch (IllegalArgumentException e) {
                // Just return null.
            }
        }
        return mode;
    }
}
