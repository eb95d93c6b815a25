package unnamed;

/**
 * Refreshes its contents when RefreshHandler asks it to.
 */
interface ContentRefresher {
    void refresh();
}
