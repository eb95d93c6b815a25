/*
 * Int constants for two view modes, 1 and 2, both listed in VALUES.
 */
package unnamed;

public final class ViewModes {
    public static final int MODE_COMPACT = 1;
    public static final int MODE_FULL = 2;
    private static final int[] VALUES = new int[]{MODE_COMPACT, MODE_FULL};

    protected ViewModes() {
    }
}
