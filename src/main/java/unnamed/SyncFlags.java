/*
 * Two bit flags, 1 and 2, that can be combined with |, e.g. 3 for both.
 */
package unnamed;

public final class SyncFlags {
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 1 << 1;
    private static final int[] flagValues = new int[]{FLAG_ONE, FLAG_TWO};

    protected SyncFlags() {
    }
}
