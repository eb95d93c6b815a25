package unnamed;

/**
 * Int constants, numbered from 1, for the Facebook notification registration state: idle, or a
 * register or unregister request in flight.
 */
public final class SettingState {
    public static final int IDLE = 1;
    public static final int REGISTERING = 2;
    public static final int UNREGISTERING = 3;

    private static final int[] VALUES = {IDLE, REGISTERING, UNREGISTERING};

    private SettingState() {
    }

    /** Every constant in declaration order. */
    public static int[] values() {
        return VALUES.clone();
    }
}
