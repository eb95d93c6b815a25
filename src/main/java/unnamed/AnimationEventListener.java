package unnamed;

/**
 * Callback that receives an {@link AnimationEvent} together with an int value.
 * Does nothing by default.
 */
public abstract class AnimationEventListener {
    /**
     * Called with an {@code AnimationEvent} and an int value.
     *
     * @param event the event
     * @param eventType the int value passed with the event
     */
    public void onAnimationEvent(AnimationEvent event, int eventType) {}
}
