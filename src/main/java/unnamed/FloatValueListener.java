/*
 * Animator update listener that passes each animated value to applySlideOffset. The animator must
 * produce Float values, or the cast fails.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.custom_views.AnimatingListView;

public final class FloatValueListener implements ValueAnimator.AnimatorUpdateListener {

	final AnimatingListView view;

	public FloatValueListener(AnimatingListView view) {
		
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		AnimatingListView.applySlideOffset(view, ((Float)animator.getAnimatedValue()).floatValue());
	}
}
