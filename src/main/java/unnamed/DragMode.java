package unnamed;

/**
 * How an item view is recycled: KEEP while the grid relays it out and may show it again at once,
 * RELEASE when it leaves the grid, which also drops the thumbnail it showed. Instances hold no
 * state.
 */
public final class DragMode {
    public static final int KEEP = 1;
    public static final int RELEASE = 2;

    private static final int[] MODES = {KEEP, RELEASE};

    protected DragMode() { }

}
