/*
 * Holds what one animated draw needs: the target view, its Animation, the FrameDrawer that paints,
 * and a Transformation created once with each holder.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class AnimationFrame {
   public final Animation animation;
   public final View view;
   public final FrameDrawer drawer;
   public final Transformation transformation = new Transformation();
   
   public AnimationFrame(View view, Animation animation, FrameDrawer drawer) {
      this.animation = animation;
      this.view = view;
      this.drawer = drawer;
   }
}
