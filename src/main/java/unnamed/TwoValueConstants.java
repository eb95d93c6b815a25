/*
 * Two int constants, FIRST 1 and SECOND 2, set in a static block; the obml_protocol default stores
 * FIRST as it is.
 */
package unnamed;

public final class TwoValueConstants {
    public static final int FIRST;
    public static final int SECOND;
    private static final int[] VALUES;

    static {
        FIRST = 1;
        SECOND = FIRST + 1;
        VALUES = new int[] {
            FIRST,
            SECOND,
        };
    }

    protected TwoValueConstants() {
    }

}
