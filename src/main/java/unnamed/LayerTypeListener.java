/*
 * Puts the view on layer type 2 while its animator runs, and restores the type it had before once
 * the animator ends, using ViewCompat for both the read and the writes.
 */
package unnamed;

import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.nineoldandroids.animation.Animator;

public final class LayerTypeListener extends ViewTagAnimatorListener {
   /**
    * Stays -1 until onViewStart records the view's actual type.
    */
   private int originalLayerType = -1;
   
   public LayerTypeListener(Animator animator, View view, boolean restoreFlag, byte ignored) {
      this(animator, view, restoreFlag);
   }
   
   private LayerTypeListener(Animator animator, View view, boolean restoreFlag) {
      super(animator, view, restoreFlag);
   }
   
   public static void attach(Animator animator, View view, boolean restoreFlag) {
      // The new listener is not kept here. The base constructor registers it on the animator,
      // which keeps it reachable.
      new LayerTypeListener(animator, view, restoreFlag);
   }
   
   @Override
   protected final void onViewStart(View view) {
      this.originalLayerType = ViewCompat.getLayerType(view);
      ViewCompat.setLayerType(view, 2, (Paint)null);
   }
   
   @Override
   protected final void onViewEnd(View view) {
      ViewCompat.setLayerType(view, this.originalLayerType, (Paint)null);
   }
}
