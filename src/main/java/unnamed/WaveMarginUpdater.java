/*
 * Animation update listener: it writes each animated int into the view's top margin.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

final class WaveMarginUpdater implements ValueAnimator.AnimatorUpdateListener {
    final WaveProgressFragment owner;
    final View view;

    WaveMarginUpdater(WaveProgressFragment fragment, View view) {
        owner = fragment;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int intValue = (Integer) animator.getAnimatedValue();
        // The view's parent must supply MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = intValue;
        // Reassigning the params requests a new layout; changing the field alone would not.
        view.setLayoutParams(layoutParams);
    }
}
