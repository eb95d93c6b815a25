/*
 * Maps a raw mode value to one of two mode constants.
 */
package unnamed;

public final
class LayoutMode {

    public static final int MODE_SINGLE = 0x00000001;
    public static final int MODE_DOUBLE = 0x00000002;
    private static final int[] MODE_VALUES = {
     0x00000001,
     0x00000002 };

    protected LayoutMode() {
    }
    public static
    int resolveMode(int mode) {
        // Input 0 gives MODE_SINGLE and input 1 gives MODE_DOUBLE (2); every other value,
        // including 2 itself, falls back to MODE_SINGLE.
        switch (mode) {
            case 0x00000000:
                return MODE_SINGLE;
            case 0x00000001:
                return MODE_DOUBLE;
            default:
                return MODE_SINGLE;
        }
    }

}
