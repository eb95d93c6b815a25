package unnamed;

/**
 * Integer constants for the two drag modes; instances hold no state.
 */
public final class DragMode {
    public static final int FIRST = 1;
    public static final int SECOND = 2;

    private static final int[] MODES = {FIRST, SECOND};

    protected DragMode() { }

}
