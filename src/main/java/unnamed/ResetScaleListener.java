/*
 * On animation end, sets the view's X and Y scale back to 1 through AndroidUtils; ScaleAnimations
 * adds it to hide animations.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ResetScaleListener extends AnimatorListenerAdapter {
   final View view;
   
   ResetScaleListener(View view) {
      this.view = view;
   }
   
   @Override
   public final void onAnimationEnd(Animator event) {
      AndroidUtils.setViewScaleX(this.view, 1.0F);
      AndroidUtils.setViewScaleY(this.view, 1.0F);
   }
}
