/*
 * Fades the text view in from transparent to opaque over the stored duration; it is the final step
 * of an animated text change.
 */
package unnamed;

import android.widget.TextView;

final class TextAnimationRunnable implements Runnable {
    final WaveProgressFragment owner;
    final TextView view;
    final int duration;

    TextAnimationRunnable(WaveProgressFragment fragment, TextView view, int duration) {
        owner = fragment;
        this.view = view;
        this.duration = duration;
    }

    @Override
    public final void run() {
        WaveProgressFragment owner = this.owner;
        WaveProgressFragment.animateView(view, 0.0F, 1.0F, duration);
    }
}
