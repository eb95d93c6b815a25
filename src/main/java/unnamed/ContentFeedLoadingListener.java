package unnamed;

/**
 * true publishes FAILED and false publishes LOADED. It then reschedules, since scheduleUpdate
 * skips while loading.
 */
final class ContentFeedLoadingListener implements LoadingListener {
    final ContentFeedController controller;

    private ContentFeedLoadingListener(ContentFeedController controller) {
        this.controller = controller;
    }

    ContentFeedLoadingListener(ContentFeedController controller, byte ignored) {
        this(controller);
    }

    @Override
    public final void setLoading(boolean value) {
        this.controller.notifyState(value ? SectionState.FAILED : SectionState.LOADED);
        this.controller.scheduleUpdate();
    }
}
