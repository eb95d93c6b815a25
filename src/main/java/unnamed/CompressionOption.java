package unnamed;

/**
 * Int constants, numbered from 1, for the compression setting: whether pages load as OBML through
 * the compression server. Settings store them minus one.
 */
public final class CompressionOption {
    public static final int ON = 1;
    public static final int OFF = 2;

    private static final int[] VALUES = {ON, OFF};

    private CompressionOption() {
    }

    /** Every constant in declaration order, so a stored index i reads back as element i. */
    public static int[] values() {
        return VALUES.clone();
    }
}
