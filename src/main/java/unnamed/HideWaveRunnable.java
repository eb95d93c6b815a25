/*
 * Ends the wave progress: it clears progressActive so that later progress callbacks stop moving
 * the wave, then either animates a running wave to full or dismisses the progress directly.
 */
package unnamed;

final class HideWaveRunnable implements Runnable {
    final WaveProgressFragment owner;

    HideWaveRunnable(WaveProgressFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        owner.progressActive = false;
        if (owner.waveView != null && owner.waveView.running) {
            owner.waveView.animateTo(1.0F, 1000, false);
        } else {
            owner.dismissProgress();
        }
    }
}
