package unnamed;

/**
 * After a refresh, this restarts the update period and publishes FAILED or LOADED from the
 * loader's state. Then it runs the optional callback.
 */
final class ReloadThenRunCallback implements FetchCallback {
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
            this.controller.notifyState(SectionState.FAILED);
        } else {
            this.controller.notifyState(SectionState.LOADED);
            this.controller.ready = true;
        }

        if (this.callback != null) {
            this.callback.run();
        }

    }
}
