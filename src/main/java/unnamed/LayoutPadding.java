/*
 * Mutable pair of left and right padding values.
 */
package unnamed;

public final class LayoutPadding {
    public int left;
    public int right;

    private LayoutPadding() {
        super();
    }

    public LayoutPadding(byte unused) {
        this();
    }
}
