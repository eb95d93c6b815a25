package unnamed;

/**
 * Told when the start page cards (ObservableCardList) changed, so it can rebuild what it shows
 * from them.
 */
interface Refreshable {
    void onRefresh();
}
