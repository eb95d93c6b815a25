/*
 * Posted task that invalidates the owner RecyclerView's item decorations so new spacing insets
 * take effect.
 */
package unnamed;

final class LayoutRefreshTask implements Runnable {
    final ScrollableHolder owner;

    LayoutRefreshTask(ScrollableHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.recyclerView.invalidateItemDecorations();
    }
}
