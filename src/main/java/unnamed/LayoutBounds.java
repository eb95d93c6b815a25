/*
 * Mutable holder for four integer edges, with no logic of its own.
 */
package unnamed;

public final class LayoutBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
