package unnamed;

/**
 * Where a point falls on a favorites grid item: its left fifth, its middle or its right fifth, in
 * the gap before it, or past the end of its row or of the grid.
 */
public final class HitRegion {
    public static final int LEFT = 1;
    public static final int CENTER = 2;
    public static final int RIGHT = 3;
    public static final int BEFORE = 4;
    public static final int END = 5;

    private HitRegion() {
    }
}
