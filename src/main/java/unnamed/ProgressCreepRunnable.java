/*
 * Moves the LoadingFragment wave slowly toward a target. Once a second it animates at most 0.02
 * further, until the wave reaches the target. setTargetProgress replaces the target and restarts
 * the loop.
 */
package unnamed;

import android.os.Handler;

final class ProgressCreepRunnable implements Runnable {
    private final Handler handler;
    private float targetProgress;
    final LoadingFragment owner;

    ProgressCreepRunnable(LoadingFragment fragment) {
        owner = fragment;
        // The no-argument Handler binds to the current thread's Looper, so construct this on a
        // looper thread.
        handler = new Handler();
    }

    @Override
    public final void run() {
        float current = owner.waveView.getProgress();
        // Example: target 0.5 and progress 0.47 animate to 0.49; the next tick, if that animation
        // finished, goes to 0.5 and then the loop stops.
        if (!(current >= targetProgress)) {
            float min = Math.min(targetProgress, current + 0.02F);
            owner.waveView.animateTo(min, 850, false);
            handler.postDelayed(this, 1000L);
        }
    }

    public final void setTargetProgress(float progress) {
        // Drops any pending tick so only one loop is ever queued.
        handler.removeCallbacks(this);
        targetProgress = progress;
        if (owner.waveView.getProgress() < targetProgress) {
            handler.postDelayed(this, 1000L);
        }
    }
}
