/*
 * HeightTarget that writes the height into the view's current layout params and sets them back, so
 * the view lays out again. The animator argument is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;

public class ViewHeightTarget extends HeightTarget {
   private final View view;
   
   public ViewHeightTarget(View view) {
      this.view = view;
   }
   
   @Override
   public void setHeight(Animator animator, int height) {
      ViewGroup.LayoutParams params = this.view.getLayoutParams();
      params.height = height;
      this.view.setLayoutParams(params);
   }
}
