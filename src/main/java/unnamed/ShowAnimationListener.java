package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.opera.android.custom_views.AnimatingListView;

/**
 * At animation end, clears the list view's highlight first and then runs the optional callback. A
 * null callback is skipped.
 */
public final class ShowAnimationListener extends AnimatorListenerAdapter {

	final AnimatingListView view;
	final Runnable callback;
	

	public ShowAnimationListener(AnimatingListView view, Runnable runnable) {
		
		this.view = view;
		callback = runnable;
	}

	@Override
	public final void onAnimationEnd(Animator animationEvent) {
		AnimatingListView.clearHighlight(view);
		if (callback != null) {
			callback.run();
		}
	}
}
