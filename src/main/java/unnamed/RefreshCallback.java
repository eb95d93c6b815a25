package unnamed;

/**
 * After loadFront from the switch, this restarts the update period and publishes LOADING or READY.
 * Then it runs the optional callback.
 */
public final class RefreshCallback implements FetchListener {
    final ContentFeedController controller;
    final Runnable callback;

    public RefreshCallback(ContentFeedController controller, Runnable callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onFetched(int value) {
        this.controller.resetTimers();
        if (this.controller.loader.loadingState) {
            this.controller.notifyState(ConcatConstants.LOADING);
        } else {
            this.controller.notifyState(ConcatConstants.READY);
            this.controller.ready = true;
        }

        if (this.callback != null) {
            this.callback.run();
        }

    }
}
