/*
 * Posted task that scrolls the holder's RecyclerView horizontally by the offset saved in its
 * HeaderItem.
 */
package unnamed;

final class ScrollRestoreTask implements Runnable {
    final ScrollableHolder owner;

    ScrollRestoreTask(ScrollableHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.recyclerView.scrollBy(this.owner.state.index, 0);
    }
}
