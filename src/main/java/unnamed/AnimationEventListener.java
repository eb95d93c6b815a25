package unnamed;

import com.nineoldandroids.animation.Animator;

/**
 * Callback that receives an {@link Animator} together with an int value.
 * Does nothing by default.
 */
public abstract class AnimationEventListener {
    /**
     * Called with an {@code Animator} and an int value.
     *
     * @param event the event
     * @param eventType the int value passed with the event
     */
    public void onAnimationEvent(Animator event, int eventType) {}
}
