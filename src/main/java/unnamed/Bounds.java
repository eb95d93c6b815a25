package unnamed;

/**
 * Two sizes of the tab carousel, kept as four ints: left and top are the width and height of a
 * card, right and bottom the width and height of the page area a card zooms out of.
 */
public final class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
