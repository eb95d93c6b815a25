package unnamed;

/**
 * The last pair of measure specs a view was measured with and the size it measured to, so an
 * onMeasure with the same specs can reuse the size. requestLayout clears valid.
 */
public final class MeasureCache {
    public boolean valid;
    private int widthSpec;
    private int heightSpec;
    public int width;
    public int height;

    public final boolean matches(int widthMeasureSpec, int heightMeasureSpec) {
        return valid && widthSpec == widthMeasureSpec && heightSpec == heightMeasureSpec;
    }

    public final void store(int widthMeasureSpec, int heightMeasureSpec, int measuredWidth, int measuredHeight) {
        widthSpec = widthMeasureSpec;
        heightSpec = heightMeasureSpec;
        width = measuredWidth;
        height = measuredHeight;
        valid = true;
    }
}
