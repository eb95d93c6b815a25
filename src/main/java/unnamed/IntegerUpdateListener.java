package unnamed;

/**
 * Only the end callback does any work. It sets the target to the stored height once the animation
 * finishes, whether or not the animation was cancelled first.
 */
public final class IntegerUpdateListener implements AnimationListener {
   final HeightTarget target;
   final int value;
   
   public IntegerUpdateListener(HeightTarget target, int value) {
      this.target = target;
      this.value = value;
   }
   
   @Override
   public final void onAnimationStart(AnimationEvent event) {
      HeightTarget target = this.target;
      int value = this.value;
   }
   
   @Override
   public final void onAnimationEnd(AnimationEvent event) {
      this.target.setHeight(event, this.value);
   }
   
   @Override
   public final void onAnimationCancel(AnimationEvent event) {
      HeightTarget target = this.target;
      int value = this.value;
   }
   
   @Override
   public final void onAnimationRepeat(AnimationEvent event) {
      HeightTarget target = this.target;
      int value = this.value;
   }
}
