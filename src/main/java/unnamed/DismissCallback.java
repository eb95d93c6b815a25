package unnamed;

/**
 * After a retry from the switch, this restarts the update period and publishes FAILED or
 * LOADED. Then it runs the optional callback.
 */
public final class DismissCallback implements FetchCallback {
    final ContentFeedController controller;
    final Runnable callback;

    public DismissCallback(ContentFeedController controller, Runnable callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onFetched(int value) {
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
