/*
 * Int constants for two modes, with a private array that lists both.
 */
package unnamed;

public final class ModeEnum {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    private static final int[] values = new int[]{MODE_ONE, MODE_TWO};

    protected ModeEnum() {
    }
}
