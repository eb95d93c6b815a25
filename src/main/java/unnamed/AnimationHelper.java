/*
 * Prepares fragment transition animations: applyAnimation loads or chooses one, and on an enter
 * may put the view on a hardware layer and attaches a listener whose end callback posts
 * AnimationCleanupTask to restore the saved layer type. savedLayerType, animatedView and
 * layerState are shared with that task. With trackLayer set, layerState gets 1 while an enter
 * animates, 2 for an enter with nothing to animate, else 0.
 */
package unnamed;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.lang.ref.WeakReference;

/**
 * Helper class for optimizing animations on hardware backed devices.
 */
public final class AnimationHelper {

  final MaxValueTracker layerState = new MaxValueTracker();
  int savedLayerType;
  /** The view of the last animated enter; empty for a fragment restored without one. */
  WeakReference animatedView = new WeakReference(null);
  public boolean forceLayer;
  boolean trackLayer;

  Runnable clearLayerTask = new AnimationCleanupTask(this);

  public final AnimationHelper detectHardwareLayer() {
    trackLayer = !AndroidUtils.isTabletLayout();
    return this;
  }

  public final Animation applyAnimation(Context context, View view, Animation animation, int transit, boolean enter, int animationRes) {
    // A given animation wins; otherwise a non-zero resource id is loaded, and id 0 leaves it null.
    animation = (animation != null || animationRes == 0) ? animation : AnimationUtils.loadAnimation(context, animationRes);
    // Built only without a view animation, so at most one of the two is non-null.
    final Animator animator = (animation != null) ? null : getOsAnimator(transit);

    int layerAction = 0;
    if ((animation != null) || (animator != null)) {
      if (enter) {
        if (shouldUseLayer()) {
          // Saved first so the cleanup task can restore it.
          savedLayerType = ViewCompat.getLayerType(view);
          ViewCompat.setLayerType(view, ViewCompat.LAYER_TYPE_HARDWARE, null);
        }
        animatedView = new WeakReference(view);
        if (animation != null) {
          animation.setAnimationListener(new CountingAnimationListener(this, view));
        } else {
          animator.addListener(new AnimationCompleteListener(this, view));
        }
        layerAction = 1;
      } else {
        // The view of the earlier animated enter, if there was one.
        View oldView = (View) animatedView.get();
        // The reference is cleared afterwards, so a second exit finds no view.
        if (shouldUseLayer() && oldView != null) {
          ViewCompat.setLayerType(oldView, ViewCompat.LAYER_TYPE_HARDWARE, null);
        }
        animatedView.clear();
      }
    }
    else if (enter) {
      // An enter with nothing to animate is recorded as finished at once.
      layerAction = 2;
    }
    if (trackLayer) {
      layerState.setValue(layerAction);
    }
    if (animator != null) {
      // Started only after the hardware layer has been applied
      animator.start();
    }
    return animation;
  }

  final boolean shouldUseLayer() {
    return forceLayer || ((Build.VERSION.SDK_INT >= 14) && (Build.VERSION.SDK_INT <= 15));
  }

  private static Animator getOsAnimator(int transit) {
    Animator animator;
    switch (transit) {
      case FragmentTransaction.TRANSIT_FRAGMENT_CLOSE:
      case FragmentTransaction.TRANSIT_FRAGMENT_FADE:
      case FragmentTransaction.TRANSIT_FRAGMENT_OPEN:
        // Open, close and fade transits get a 220 ms animator from 0 to 1; others get none.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(220L);
        break;
      default:
        animator = null;
        break;
    }
    return animator;
  }

}
