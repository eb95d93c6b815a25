package unnamed;

import com.opera.android.custom_views.AnimatingListView;

public final class FloatValueListener implements AnimatorUpdateListener {

	final AnimatingListView view;

	public FloatValueListener(AnimatingListView view) {
		
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(Animator animator) {
		// Applies each animated value as the slide offset. The animator must produce Float values
		// or this cast fails.
		AnimatingListView.applySlideOffset(view, ((Float)animator.getAnimatedValue()).floatValue());
	}
}
