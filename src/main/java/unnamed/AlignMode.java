/*
 * Declares two integer alignment constants, start and end, and also collects them in a private
 * array.
 */
package unnamed;

public final class AlignMode {
    public static final int ALIGN_START = 1;
    public static final int ALIGN_END = 2;
    private static final int[] VALUES = new int[]{ALIGN_START, ALIGN_END};

    protected AlignMode() {
    }
}
