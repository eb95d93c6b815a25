/*
 * Animator update listener that passes each animated value to applyChildAlpha. The animator must
 * produce Integer values, or the cast fails.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.custom_views.AnimatingListView;

public final class IntegerValueListener implements ValueAnimator.AnimatorUpdateListener {

	final AnimatingListView view;

	public IntegerValueListener(AnimatingListView view) {
		
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		AnimatingListView.applyChildAlpha(view, ((Integer)animator.getAnimatedValue()).intValue());
	}
}
