package unnamed;

/**
 * A view that draws the scroll bars of a child which scrolls itself; the child calls this when its
 * scroll position or content height changes.
 */
public interface ScrollBarsRefresher {
    void refreshScrollBars();
}
