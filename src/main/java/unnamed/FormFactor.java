package unnamed;

/**
 * Int constants, numbered from 1, for the kind of device a synced session comes from. The engine
 * reports them as codes from 0 in the same order.
 */
public final class FormFactor {
    public static final int UNKNOWN = 1;
    public static final int DESKTOP = 2;
    public static final int PHONE = 3;
    public static final int TABLET = 4;

    private static final int[] VALUES = {UNKNOWN, DESKTOP, PHONE, TABLET};

    private FormFactor() {
    }

    /** The constant for an engine code; a code outside the known range counts as UNKNOWN. */
    public static int fromValue(int value) {
        return value >= 0 && value < VALUES.length ? VALUES[value] : UNKNOWN;
    }
}
