/*
 * Keeps its two constructor arguments in the same order, as first and second.
 */
package unnamed;

/**
 * Immutable pair of ints.
 */
public class RssCarouselScrollEvent {
    public final int first;
    public final int second;

    public RssCarouselScrollEvent(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
