/*
 * Animation update listener that copies each animated value into a layout height and reapplies the
 * params, so the view lays out at that height on every frame.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

public final class LayoutHeightSetter implements ValueAnimator.AnimatorUpdateListener {
   final ViewGroup.LayoutParams params;
   final View view;
   
   public LayoutHeightSetter(ViewGroup.LayoutParams params, View view) {
      this.params = params;
      this.view = view;
   }
   
   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // The animator must produce Integer values, or this cast throws ClassCastException.
      this.params.height = (Integer)animator.getAnimatedValue();
      this.view.setLayoutParams(this.params);
   }
}
