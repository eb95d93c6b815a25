package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Shared instances. A factor f accelerates as t^(2f), so at t = 0.5 accelerateStrong gives 0.5^8 ≈
 * 0.004. Deceleration gives 1 − (1 − t)^(2f), so at t = 0.5 decelerateSoft gives 0.875 and
 * decelerateStrong gives about 0.969.
 */
public final class Interpolators {
   public static final Interpolator accelerateDecelerate = new AccelerateDecelerateInterpolator();
   public static final Interpolator accelerate = new AccelerateInterpolator();
   public static final Interpolator accelerateStrong = new AccelerateInterpolator(4.0F);
   public static final Interpolator decelerate = new DecelerateInterpolator();
   public static final DecelerateInterpolator decelerateSoft = new DecelerateInterpolator(1.5F);
   public static final DecelerateInterpolator decelerateStrong = new DecelerateInterpolator(2.5F);
   public static final Interpolator linear = new LinearInterpolator();
   public static final Interpolator materialEase = new SmoothInterpolator();

   /** Curves named by their use; each is one of the shared instances above. */
   public static final Interpolator DEFAULT = accelerateDecelerate;
   /** A bar or animation that starts from rest. */
   public static final Interpolator START = accelerateDecelerate;
   /** Retargeting a running animation: already moving, so it only slows down. */
   public static final Interpolator CONTINUATION = decelerate;
   public static final Interpolator STANDARD = materialEase;
   public static final Interpolator COLLAPSE_EXPAND = materialEase;
   public static final Interpolator HIGHLIGHT = decelerate;
   public static final Interpolator SPAN_FADE = decelerate;
   public static final Interpolator CROSSFADE = linear;
}
