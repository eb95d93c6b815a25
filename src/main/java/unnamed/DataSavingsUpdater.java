package unnamed;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.OperaMenu;
import com.opera.android.custom_views.DataSavingsCircle;

/**
 * Pushes each onAnimationUpdate() update into the circle, scaled by the constructor factor.
 */
public final class DataSavingsUpdater implements ValueAnimator.AnimatorUpdateListener {
    final OperaMenu menu;
    final DataSavingsCircle circle;
    final float scale;

    public DataSavingsUpdater(OperaMenu menu, DataSavingsCircle circle, float f) {
        this.menu = menu;
        this.circle = circle;
        this.scale = f;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Progress is animator.getAnimatedFraction() times scale; for example, 0.5 and 80 give 40.
        this.circle.setProgress(animator.getAnimatedFraction() * this.scale);
    }
}
