/*
 * Sets a HeightTarget to a fixed height when an animator ends. The start, cancel and repeat
 * callbacks only read the fields and change nothing.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;

public final class IntegerUpdateListener implements Animator.AnimatorListener {
   final HeightTarget target;
   final int value;
   
   public IntegerUpdateListener(HeightTarget target, int value) {
      this.target = target;
      this.value = value;
   }
   
   @Override
   public final void onAnimationStart(Animator event) {
      HeightTarget target = this.target;
      int value = this.value;
   }
   
   @Override
   public final void onAnimationEnd(Animator event) {
      // The animator is passed through as is; ViewHeightTarget, for one, ignores it and only
      // writes the layout height.
      this.target.setHeight(event, this.value);
   }
   
   @Override
   public final void onAnimationCancel(Animator event) {
      HeightTarget target = this.target;
      int value = this.value;
   }
   
   @Override
   public final void onAnimationRepeat(Animator event) {
      HeightTarget target = this.target;
      int value = this.value;
   }
}
