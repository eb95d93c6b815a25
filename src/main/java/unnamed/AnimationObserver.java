package unnamed;

import com.nineoldandroids.animation.Animator;

/**
 * An animator listener that only wants to know when its animation ended.
 */
abstract class AnimationObserver implements Animator.AnimatorListener {
    public abstract void onEvent(Animator animator);

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onEvent(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
