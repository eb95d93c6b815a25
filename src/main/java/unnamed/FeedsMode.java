/*
 * One-based int constants for the feeds setting, ON 1 and OFF 2; settings store each minus one, so
 * the default index 1 means off.
 */
package unnamed;

public final class FeedsMode {
    private final static int[] VALUES;
    public static final int ON;
    public static final int OFF;

    static {
        ON = 1;
        OFF = ON + 1;
        VALUES = new int[] {
            ON,
            OFF,
        };
    }

    protected FeedsMode() {}

}
