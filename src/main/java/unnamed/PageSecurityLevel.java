package unnamed;

// Int constants standing in for an enum.
public final class PageSecurityLevel {
    public static final int MODE_TWO;
    public static final int MODE_ONE;
    private static final int[] modeValues;

    protected PageSecurityLevel() {
    }

    static {
        MODE_ONE = 1;
        MODE_TWO = 2;
        // Lists every mode in ascending order, 1 then 2.
        modeValues = new int[]{MODE_ONE, MODE_TWO};

    }
}
