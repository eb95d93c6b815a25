/*
 * Animation listener that passes the view, the finished animation and its hide flag to
 * IoUtils.applyVisibility at the end. createShow and createHide build it with the flag false or
 * true.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

public class ViewVisibilityListener extends AnimationListenerAdapter {
   private final View view;
   private boolean hideOnEnd;
   
   public ViewVisibilityListener(View view, boolean hideOnEnd) {
      this.view = view;
      this.hideOnEnd = hideOnEnd;
   }
   
   @Override
   public void onAnimationEnd(Animation animation) {
      IoUtils.applyVisibility(this.view, animation, this.hideOnEnd);
   }
   
   public static ViewVisibilityListener createShow(View view) {
      return new ViewVisibilityListener(view, false);
   }
   
   public static ViewVisibilityListener createHide(View view) {
      return new ViewVisibilityListener(view, true);
   }
}
