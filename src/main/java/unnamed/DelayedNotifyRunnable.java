/*
 * Dispatches a ModelHolder event wrapping the controller's download; DownloadController posts it
 * for a running download under the auto-open disposition.
 */
package unnamed;

final class DelayedNotifyRunnable implements Runnable {
    final DownloadController controller;

    DelayedNotifyRunnable(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        EventBus.dispatchEvent(new ModelHolder(controller.download));
    }
}
