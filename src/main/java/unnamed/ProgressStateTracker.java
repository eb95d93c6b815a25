/*
 * Tracks scroll progress: setProgress keeps the latest and the highest value and marks them dirty
 * for the next report; hiding posts ProgressTrackerHiddenEvent.
 */
package unnamed;

public final class ProgressStateTracker extends ItemStateTracker {
    boolean dirty;
    int maxProgress;
    int progress;

    @Override
    public final void onShow() {
    }

    @Override
    public final void setProgress(int progress) {
        // Setting 40 then 25 leaves maxProgress 40 and progress 25.
        this.maxProgress = Math.max(this.maxProgress, progress);
        this.progress = progress;
        this.dirty = true;
    }

    @Override
    public final void onHide() {
        EventBus.dispatchEvent(new ProgressTrackerHiddenEvent());
    }
}
