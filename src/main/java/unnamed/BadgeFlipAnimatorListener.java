/*
 * Runs when a first animation ends and performs the second half of a flip. fromView is hidden, and
 * toView becomes opaque and is turned 90 degrees about Y. toView then rotates back to face front
 * over 200 ms with Interpolators.decelerate.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

public final class BadgeFlipAnimatorListener extends AnimatorListenerAdapter {
   final View fromView;
   final View toView;

   public BadgeFlipAnimatorListener(View fromView, View toView) {
      super();
      this.fromView = fromView;
      this.toView = toView;
   }

   @Override
   public final void onAnimationEnd(Animator event) {
      AndroidUtils.setViewAlpha(this.fromView, 0.0F);
      AndroidUtils.setViewAlpha(this.toView, 1.0F);
      AndroidUtils.setViewRotationY(this.toView, 90.0F);
      ViewPropertyAnimator.animate(this.toView).setInterpolator(Interpolators.decelerate).rotationY(0.0F).setDuration(200L);
   }
}
