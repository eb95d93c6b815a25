/*
 * Holds off the end of an animation until scrollDefaultDelay milliseconds have passed since the
 * owner's last touch. While the gap is shorter it reposts itself on the main handler for the time
 * still left. Once the delay is reached it requests a render and calls finishAnimation.
 */
package unnamed;

import android.os.SystemClock;

final class AnimationTask implements Runnable {
    final ScrollView2 owner;

    AnimationTask(final ScrollView2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        final long n = SystemClock.uptimeMillis() - this.owner.lastTouchTime;
        if (n >= ScrollView2.scrollDefaultDelay) {
            this.owner.requestRender();
        }
        if (n < ScrollView2.scrollDefaultDelay) {
            // Waits only for the time still left; with a delay of 300 and n = 120, the task runs
            // again after 180 ms.
            ScrollView2.mainHandler.postDelayed(this, ScrollView2.scrollDefaultDelay -(int)n);
        }
        else {
            ScrollView2.finishAnimation(this.owner);
        }
    }
}
