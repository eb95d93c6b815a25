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
}
