package unnamed;

import android.view.animation.AccelerateInterpolator;

/**
 * Turns animation ticks into whole-unit scroll steps while a swipe is open, carrying fractions
 * forward.
 */
public final class AutoScrollController implements TransitionListener, buu, SwipeListener {
    private float accumulated;
    private bum animator;
    private final ScrollListener listener;
    private long lastTime = 0;
    private boolean reverse;
    private boolean scrollUp;

    public AutoScrollController(ScrollListener scroller) {
        this.listener = scroller;
        // Starts with a delay of 150 and a duration of 1000.
        startAnimation(150, 1000);
    }

    private void startAnimation(long delay, long duration) {
        bum anim = bum.b(new float[]{0.0f, 1.0f});
        anim.i = delay;
        anim.d(duration);
        anim.a(new AccelerateInterpolator());
        anim.k = 1;
        anim.j = -1;
        anim.a((buu) this);
        anim.a((TransitionListener) this);
        this.animator = anim;
        // A new animation starts in reverse, so increments are weighted by the animated value.
        this.reverse = true;
    }

    @Override
    public final void onSwipeOpen(boolean opensFromStart) {
        if (!this.animator.f) {
            this.animator.a();
        }
        // The direction is taken on every open, even when the animation is already started.
        this.scrollUp = opensFromStart;
    }

    @Override
    public final void onSwipeReset() {
        if (this.animator.f) {
            this.animator.b();
            // The animation is rebuilt with the previous delay and duration after animator.b().
            startAnimation(this.animator.i, this.animator.h);
        }
    }

    @Override
    public final void a(bum ani) {
        long time = ani.g();
        // This is 3 per elapsed time unit. 10 units since the last tick adds 30.
        float l2 = 3000.0f * (time - this.lastTime) / 1000.0f;
        if (this.reverse) {
            l2 = ((Float) ani.h()).floatValue() * l2;
        }
        this.accumulated += l2;
        // Scrolls only once at least 2 has built up. It emits the whole part and keeps the
        // fraction: 2.7 scrolls 2 and keeps 0.7.
        if (this.accumulated >= 2.0f) {
            int move = (int) this.accumulated;
            this.accumulated -= (float) move;
            // Negative steps scroll up.
            this.listener.onScroll(this.scrollUp ? -move : move);
        }
        this.lastTime = time;
    }

    @Override
    public final void onTransitionEnd(AnimationEvent ae) {
        // Clears the accumulator and the time base, exactly as a start does.
        onTransitionStart(ae);
    }

    @Override
    public final void onTransitionForward(AnimationEvent ae) {
        this.reverse = false;
        // Shifts the time base back by animator.h for the forward pass.
        this.lastTime -= this.animator.h;
    }

    @Override
    public final void onTransitionReverse(AnimationEvent ae) {
        this.reverse = true;
    }

    @Override
    public final void onTransitionStart(AnimationEvent ae) {
        this.accumulated = 0.0f;
        this.lastTime = 0;
    }
}
