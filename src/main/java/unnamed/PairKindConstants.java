package unnamed;

/**
 * Integer constants, numbered from 1, for the two Facebook notification events counted by the
 * statistics (sent as EventCode): the notification was shown, or it was clicked.
 */
public final class PairKindConstants {
    public static final int FIRST = 1;
    public static final int SECOND = 2;

    public static final int FACEBOOK_NOTIFICATION_SHOWN = FIRST;
    public static final int FACEBOOK_NOTIFICATION_CLICKED = SECOND;

    private static final int[] VALUES = {FIRST, SECOND};

    private PairKindConstants() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
