package unnamed;

/**
 * Integer constants, numbered from 1, for the states of FastScroller's thumb: hidden, shown,
 * held by the finger, and sliding out.
 */
public final class ScrollerState {
    public static final int HIDDEN = 1;
    public static final int VISIBLE = 2;
    public static final int DRAGGING = 3;
    public static final int HIDING = 4;

    private ScrollerState() {
    }
}
