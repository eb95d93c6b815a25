/*
 * Moves the LoadingFragment wave one step toward the shared WaveStepState target. Each run covers
 * an equal share of the distance that remains, and the last step lands exactly on the target.
 */
package unnamed;

import com.opera.android.custom_views.WaveView;

final class WaveStepRunnable implements Runnable {
    final LoadingFragment owner;
    final WaveStepState state;

    WaveStepRunnable(LoadingFragment fragment, WaveStepState state1) {
        owner = fragment;
        state = state1;
    }

    @Override
    public final void run() {
        WaveView view = owner.waveView;
        WaveStepState state = this.state;
        int remaining = state.totalSteps - state.stepsDone;
        state.stepsDone++;
        float progress;
        if (remaining == 1) {
            progress = state.targetProgress;
        } else {
            float current = state.owner.waveView.getProgress();
            // Example: target 0.8, current 0.2 and 3 steps left give 0.4; then 2 left give 0.6;
            // the last step gives 0.8.
            progress = (state.targetProgress - current) / remaining + current;
        }
        view.animateTo(progress, 1000, false);
    }
}
