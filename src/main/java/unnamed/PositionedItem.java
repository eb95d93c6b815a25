/*
 * Immutable record of a BrowserCallback with an index and a span, all fixed at construction.
 */
package unnamed;

public final class PositionedItem {
    public final BrowserCallback callback;
    public final int index;
    public final int span;

    public PositionedItem(BrowserCallback callback, int index, int span) {
        this.callback = callback;
        this.index = index;
        this.span = span;
    }
}
