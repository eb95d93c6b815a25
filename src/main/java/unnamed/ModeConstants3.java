package unnamed;

// Int constants standing in for an enum.
public final class ModeConstants3 {
    public static final int MODE_TWO;
    public static final int MODE_ONE;
    private static final int[] modeValues;

    protected ModeConstants3() {
    }

    static {
        MODE_ONE = 1;
        MODE_TWO = 2;
        // Lists every mode in ascending order, 1 then 2.
        modeValues = new int[]{MODE_ONE, MODE_TWO};

    }
}
