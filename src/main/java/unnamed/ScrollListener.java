/*
 * Receives whole scroll steps; AutoScrollController passes negative ones when scrolling up.
 */
package unnamed;

public interface ScrollListener {
    void onScroll(int i);
}
