package unnamed;

/**
 * How a fragment transition places its fragment (TransitionBuilder.enterAnim), numbered from 1:
 * FIRST replaces the content of the fragment container, SECOND adds the fragment over it. The
 * other names say which of the two a kind of screen uses.
 */
public final class IntentType {
    public static final int FIRST = 1;
    public static final int SECOND = 2;

    public static final int REPLACE = FIRST;
    public static final int PUSH = FIRST;
    public static final int DEFAULT = FIRST;
    public static final int PHONE = FIRST;
    public static final int ADD = SECOND;
    public static final int SLIDE = SECOND;
    public static final int DIALOG = SECOND;
    public static final int OVERLAY = SECOND;
    public static final int TABLET = SECOND;

    private static final int[] VALUES = {FIRST, SECOND};

    private IntentType() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
