/*
 * Two int modes, MODE_SINGLE = 1 and MODE_MULTI = 2, gathered in VALUES.
 */
package unnamed;

public final class OmniBarFocusMode {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    private static final int[] VALUES = new int[] {
            MODE_SINGLE, MODE_MULTI };
    protected OmniBarFocusMode() {
    }
}
