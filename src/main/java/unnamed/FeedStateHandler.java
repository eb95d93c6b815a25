/*
 * Feed state tracker that ignores progress and turns show and hide into FeedShownEvent and
 * FeedHiddenEvent posts.
 */
package unnamed;

public final class FeedStateHandler extends ItemStateTracker {
    @Override
    public final void setProgress(int progress) {
    }

    @Override
    public final void onShow() {
        EventBus.dispatchEvent(new FeedShownEvent());
    }

    @Override
    public final void onHide() {
        EventBus.dispatchEvent(new FeedHiddenEvent());
    }
}
