/*
 * Writes each animated Integer into the stored layout params' height and sets the params back on
 * the view, so every frame triggers a layout at the new height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

public final class LayoutHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
   final ViewGroup.LayoutParams params;
   final View view;
   
   public LayoutHeightUpdater(ViewGroup.LayoutParams params, View view) {
      this.params = params;
      this.view = view;
   }
   
   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // A non-Integer animated value makes this cast throw ClassCastException.
      this.params.height = (Integer)animator.getAnimatedValue();
      this.view.setLayoutParams(this.params);
   }
}
