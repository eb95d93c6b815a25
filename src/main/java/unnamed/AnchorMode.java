/*
 * Declares two integer anchor constants, top and bottom; SizeLimitedLayout compares its limit mode
 * against the top one.
 */
package unnamed;

public final class AnchorMode {
    public static final int ANCHOR_TOP = 1;
    public static final int ANCHOR_BOTTOM = 2;
    private static final int[] VALUES = new int[]{ANCHOR_TOP, ANCHOR_BOTTOM};

    protected AnchorMode() {
    }
}
