package unnamed;

/**
 * Int constants, numbered from 1, for the ga_usage_statistics setting: whether usage statistics
 * are sent. Settings store them minus one.
 */
public final class GaUsageMode {
    public static final int ENABLED = 1;
    public static final int DISABLED = 2;

    private static final int[] VALUES = {ENABLED, DISABLED};

    private GaUsageMode() {
    }

    /** Every constant in declaration order, so a stored index i reads back as element i. */
    public static int[] values() {
        return VALUES.clone();
    }
}
