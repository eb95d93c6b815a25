/*
 * Turns on the view's drawing cache when its animator starts. At the end it puts back the cache
 * setting the view had before. The extra byte constructor argument is ignored.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;

public final class DrawingCacheListener extends ViewTagAnimatorListener {
   private boolean wasCacheEnabled;
   
   public DrawingCacheListener(Animator animator, View view, boolean restoreFlag, byte ignored) {
      this(animator, view, restoreFlag);
   }
   
   private DrawingCacheListener(Animator animator, View view, boolean restoreFlag) {
      super(animator, view, restoreFlag);
   }
   
   @Override
   protected final void onViewStart(View view) {
      this.wasCacheEnabled = view.isDrawingCacheEnabled();
      view.setDrawingCacheEnabled(true);
   }
   
   @Override
   protected final void onViewEnd(View view) {
      view.setDrawingCacheEnabled(this.wasCacheEnabled);
   }
}
