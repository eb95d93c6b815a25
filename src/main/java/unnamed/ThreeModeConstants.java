package unnamed;

/**
 * Integer constants, numbered from 1, for a user's answer to a three-way prompt such as the
 * default-browser popups: the prompt's main action, its other choice, or dismissing it.
 * DEFAULT, ALTERNATE and DISMISSED name the same values as FIRST, SECOND and THIRD.
 */
public final class ThreeModeConstants {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;

    /** The main action was taken. */
    public static final int DEFAULT = FIRST;
    /** The other choice was taken. */
    public static final int ALTERNATE = SECOND;
    /** The prompt was dismissed without a choice. */
    public static final int DISMISSED = THIRD;

    private static final int[] VALUES = {FIRST, SECOND, THIRD};

    private ThreeModeConstants() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
