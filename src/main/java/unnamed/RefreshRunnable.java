/*
 * Delayed refresh that includes file work; clearing pendingRefresh afterwards lets the next tab
 * event schedule another.
 */
package unnamed;

final class RefreshRunnable implements Runnable {

    final TabThumbnailManager owner;

    RefreshRunnable(TabThumbnailManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.refresh(true);
        this.owner.pendingRefresh = null;
    }
}
