/*
 * Ends the first front load of ContentFeedController. It clears loading, marks the controller
 * initialized and reschedules the refresh.
 */
package unnamed;

final class LoadCompleteCallback implements FetchCallback {
    final ContentFeedController controller;

    LoadCompleteCallback(ContentFeedController controller) {
        this.controller = controller;
    }

    @Override
    public final void onFetched(int count) {
        this.controller.loading = false;
        this.controller.initialized = true;
        this.controller.scheduleUpdate();
        // A negative count leaves ready false and the state as startLoading set it.
        if (count < 0) {
            return;
        }

        this.controller.ready = true;
        this.controller.notifyState(SectionState.LOADED);
    }
}
