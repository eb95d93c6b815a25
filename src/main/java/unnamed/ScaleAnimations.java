/*
 * Builds show and hide animations that scale a view about one of its corners while fading it.
 * animateIn and animateOut read durations from resources and choose start and end values.
 * createAnimation then cancels any animator tagged on the view and plays X scale, Y scale and
 * alpha together. It also sets the pivot and the end visibility, and adds a scale reset for hides.
 * The pivot passes through one shared static PointF.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;

public final class ScaleAnimations {
   /**
    * One PointF is reused by every call. The default branch of the switch leaves it holding the
    * previous call's values.
    */
   private static final PointF tempPoint = new PointF();
   
   public static Animator animateIn(View view, int pivotPosition) {
      Resources resources = view.getResources();
      // Both durations come from integer resources, and the same pair is used for showing and
      // hiding.
      int scaleDuration = resources.getInteger(2131623949);
      int alphaDuration = resources.getInteger(2131623948);
      // Showing runs scale 0.9 to 1 with the stronger deceleration and alpha up to 1 with the
      // softer one, and does not hide the view at the end.
      return createAnimation(view, pivotPosition, 0.9F, 1.0F, scaleDuration, 
         Interpolators.decelerateStrong, 1.0F, alphaDuration, Interpolators.decelerateSoft, false);
   }
   
   public static Animator animateOut(View view, int pivotPosition) {
      Resources resources = view.getResources();
      int scaleDuration = resources.getInteger(2131623949);
      int alphaDuration = resources.getInteger(2131623948);
      // Hiding mirrors showing: scale 1 to 0.9, alpha down to 0, and hide set to true.
      return createAnimation(view, pivotPosition, 1.0F, 0.9F, scaleDuration, 
         Interpolators.decelerateStrong, 0.0F, alphaDuration, Interpolators.decelerateSoft, true);
   }
   
   private static Animator createAnimation(View view, int pivotPosition,
                                               float fromScale, float toScale, int scaleDuration, Interpolator scaleInterpolator, 
                                               float toAlpha, int alphaDuration, Interpolator alphaInterpolator, boolean hide) {
      PointF point = tempPoint;
      // pivotPosition is 1-based, and a value outside 1 to the table length throws
      // ArrayIndexOutOfBoundsException. Example: TOP_RIGHT maps to case 2, which sets the point to
      // (1, 0).
      switch(PivotPositionMap.caseIndex[pivotPosition - 1]) {
      case 1:
         point.set(0.0F, 0.0F);
         break;
      case 2:
         point.set(1.0F, 0.0F);
         break;
      case 3:
         point.set(0.0F, 1.0F);
         break;
      case 4:
         point.set(1.0F, 1.0F);
         break;
      default:
         break;
      }

      float x = tempPoint.x;
      float y = tempPoint.y;
      // Cancelling first stops a scale or fade from an earlier call before these animators start
      // driving the same properties.
      ViewTagAnimatorListener.cancel(view);
      
      ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(
              view, "scaleX", new float[]{IoUtils.resolveScaleX(view, fromScale), toScale});
      scaleXAnimator.setDuration(scaleDuration);
      scaleXAnimator.setInterpolator(scaleInterpolator);
 
      ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(
              view, "scaleY", new float[]{IoUtils.resolveScaleY(view, fromScale), toScale});
      scaleYAnimator.setDuration(scaleDuration);
      scaleYAnimator.setInterpolator(scaleInterpolator);
      
      // Alpha starts from the view's current value, so reversing a half-done fade carries on from
      // there. Example: at alpha 0.4, showing animates 0.4 to 1.
      ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(
              view, "alpha", new float[]{ViewHelper.getAlpha(view), toAlpha});
      alphaAnimator.setDuration(alphaDuration);
      alphaAnimator.setInterpolator(alphaInterpolator);
      
      AnimatorSet animatorSet = new AnimatorSet();
      // All three start together. The set finishes when the longer of the scale and alpha
      // durations ends.
      animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
      
      PivotOnLayout.applyPivotWhenLaidOut(view, x, y);
      IoUtils.applyEndVisibility(animatorSet, view, hide);
      // After a hide, the scale is put back to 1 so the view does not reappear at 0.9. This is
      // skipped when AnimatorProxy.NEEDS_PROXY is set.
      if (hide && !AnimatorProxy.NEEDS_PROXY) {
         animatorSet.addListener(new ResetScaleListener(view));
      }
      
      return animatorSet;
   }
}
