/*
 * Base animator listener that records the running animator on a view tag, cancels any earlier one
 * when a new listener is built for the same view, and gives subclasses onViewStart and onViewEnd
 * hooks. View and animator are held through weak references, so neither the listener nor the tag
 * keeps them alive.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.lang.ref.WeakReference;

public class ViewTagAnimatorListener extends AnimatorListenerAdapter {
   private final WeakReference viewRef;
   private final boolean restoreFlag;
   
   public static void cancel(View view) {
      Animator animator = findAnimator(view);
      if (animator != null) {
         animator.cancel();
      }
   }

   public static Animator findAnimator(View view) {
      // Returns null when no animator was tagged or the tagged one has been collected.
      WeakReference ref = (WeakReference)view.getTag(2131492874);
      return ref == null?null:(Animator)ref.get();
   }

   private static void attachAnimator(View view, Animator animator) {
      view.setTag(2131492874, new WeakReference(animator));
   }
   
   protected ViewTagAnimatorListener(Animator animator, View view, boolean restoreFlag) {
      // Stops any animator still tagged on this view before a new one takes over.
      cancel(view);
      this.viewRef = new WeakReference(view);
      this.restoreFlag = restoreFlag;
      animator.addListener(this);
   }
   
   @Override
   public final void onAnimationStart(Animator animator) {
      View view = (View)this.viewRef.get();
      if (view != null) {
         attachAnimator(view, animator);
         this.onViewStart(view);
      }
   }
   
   @Override
   public final void onAnimationEnd(Animator animator) {
      // If the view has been collected, the end hook, the flag handling and the tag clearing are
      // all skipped.
      View view = (View)this.viewRef.get();
      if (view != null) {
         this.onViewEnd(view);
         IoUtils.applyRestoreFlag(view, this.restoreFlag);
         attachAnimator(view, null);
      }
   }
   
   protected void onViewStart(View view) {
   }
   
   protected void onViewEnd(View view) {
   }
}
