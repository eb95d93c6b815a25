/*
 * Posted by OffsetListener so that the RecyclerView recomputes and redraws its item decorations on
 * a later turn of the message queue.
 */
package unnamed;

final class InvalidateDecorationsRunnable implements Runnable {
    final OffsetListener parent;

    InvalidateDecorationsRunnable(OffsetListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.recyclerView.invalidateItemDecorations();
    }
}
