package unnamed;

/**
 * true publishes LOADING and false publishes READY. It then reschedules, since scheduleUpdate
 * skips while loading.
 */
final class ToggleListener2 implements ToggleListener {
    final ContentFeedController controller;

    private ToggleListener2(ContentFeedController controller) {
        this.controller = controller;
    }

    ToggleListener2(ContentFeedController controller, byte ignored) {
        this(controller);
    }

    @Override
    public final void onToggled(boolean value) {
        this.controller.notifyState(value ? ConcatConstants.LOADING : ConcatConstants.READY);
        this.controller.scheduleUpdate();
    }
}
