/*
 * Shared step counter for WaveStepRunnable: total steps, steps already run and the final target
 * progress for the fragment's wave.
 */
package unnamed;

final class WaveStepState {
    /**
     * Starts at 0; each run increments it.
     */
    int stepsDone;
    final LoadingFragment owner;
    final int totalSteps;
    final float targetProgress;

    public WaveStepState(LoadingFragment fragment, int totalSteps, float targetProgress) {
        owner = fragment;
        this.totalSteps = totalSteps;
        this.targetProgress = targetProgress;
    }
}
