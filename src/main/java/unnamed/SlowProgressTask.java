/*
 * Posted 500 ms after the wave passes threshold 0. If progress is still below one half, it queues
 * steps with flags 4, 8 and 8192 toward 0.5 and sets the creep target to 0.48.
 */
package unnamed;

final class SlowProgressTask implements Runnable {

    final LoadingFragment owner;
    
    SlowProgressTask(LoadingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.progress < 0.5f) {
            this.owner.animateProgressTo(8204, 0.5f);
            this.owner.progressAnimator.setTargetProgress(0.48f);
        }
    }
}
