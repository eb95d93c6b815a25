package unnamed;

/**
 * After a refresh, this restarts the update period and publishes LOADING or READY from the
 * loader's state. Then it runs the optional callback.
 */
final class ReloadThenRunCallback implements FetchListener {
    final ContentFeedController controller;
    final Runnable callback;

    ReloadThenRunCallback(ContentFeedController controller, Runnable callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onFetched(int count) {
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
