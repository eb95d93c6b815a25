/*
 * Turns a swipe into a stream of whole scroll steps. An infinitely repeating ValueAnimator (0 to
 * 1, accelerating) is built at construction but only starts on onSwipeOpen, and each update turns
 * the elapsed play time into distance that is passed to the ScrollListener. During the first pass
 * the distance is scaled by the animated value, so scrolling ramps up; after the first repeat it
 * runs at full rate. onSwipeReset cancels and rebuilds the animator, and the start, end and cancel
 * callbacks reset the accumulated distance, time base and ramp flag between runs.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public final class AutoScrollController implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, SwipeListener {
    private float accumulated;
    private ValueAnimator animator;
    private final ScrollListener listener;
    private long lastTime = 0;
    private boolean reverse;
    private boolean scrollUp;

    public AutoScrollController(ScrollListener scroller) {
        this.listener = scroller;
        // The animator is only built here, with a 150 ms delay and a 1000 ms pass; nothing scrolls
        // until onSwipeOpen starts it.
        startAnimation(150, 1000);
    }

    private void startAnimation(long delay, long duration) {
        ValueAnimator anim = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        anim.setStartDelay(delay);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.addUpdateListener((ValueAnimator.AnimatorUpdateListener) this);
        anim.addListener((Animator.AnimatorListener) this);
        this.animator = anim;
        this.reverse = true;
    }

    @Override
    public final void onSwipeOpen(boolean opensFromStart) {
        // The started check keeps a repeated swipe from restarting the ramp; a later swipe can
        // still flip the direction on the next line.
        if (!this.animator.isStarted()) {
            this.animator.start();
        }
        this.scrollUp = opensFromStart;
    }

    @Override
    public final void onSwipeReset() {
        if (this.animator.isStarted()) {
            this.animator.cancel();
            // The animation is rebuilt with the previous delay and duration after
            // animator.cancel().
            startAnimation(this.animator.getStartDelay(), this.animator.getDuration());
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator ani) {
        long time = ani.getCurrentPlayTime();
        // The distance is 3 units per elapsed millisecond; for example, 16 ms since the last
        // update gives 3000 * 16 / 1000 = 48.
        float l2 = 3000.0f * (time - this.lastTime) / 1000.0f;
        if (this.reverse) {
            // In the ramp pass an animated value of 0.25 turns 48 into 12, so early updates move
            // less.
            l2 = ((Float) ani.getAnimatedValue()).floatValue() * l2;
        }
        this.accumulated += l2;
        // Fractions carry over between updates: 1.5 emits nothing, while 3.7 emits 3 and keeps
        // 0.7.
        if (this.accumulated >= 2.0f) {
            int move = (int) this.accumulated;
            this.accumulated -= (float) move;
            // A swipe that opened from the start scrolls by negative steps.
            this.listener.onScroll(this.scrollUp ? -move : move);
        }
        this.lastTime = time;
    }

    @Override
    public final void onAnimationEnd(Animator ae) {
        onAnimationStart(ae);
    }

    @Override
    public final void onAnimationRepeat(Animator ae) {
        // From the second pass on, the distance is no longer scaled by the animated value;
        // startAnimation and onAnimationCancel set the flag back to true.
        this.reverse = false;
        // Shifts the time base back by animator.getDuration() for the forward pass.
        this.lastTime -= this.animator.getDuration();
    }

    @Override
    public final void onAnimationCancel(Animator ae) {
        this.reverse = true;
    }

    @Override
    public final void onAnimationStart(Animator ae) {
        // Both a fresh start and an end (through onAnimationEnd) clear the carried fraction and
        // the time base.
        this.accumulated = 0.0f;
        this.lastTime = 0;
    }
}
