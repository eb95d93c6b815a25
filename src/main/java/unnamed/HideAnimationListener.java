/*
 * At animation end, resets the list view's slide position first and then runs the optional
 * callback. A null callback is skipped, and the callback sees the reset state.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.opera.android.custom_views.AnimatingListView;

public final class HideAnimationListener extends AnimatorListenerAdapter {

	final AnimatingListView view;
	final Runnable callback;

	public HideAnimationListener(AnimatingListView view, Runnable callback) {
		
		this.view = view;
		this.callback = callback;
	}

	@Override
	public final void onAnimationEnd(Animator animationEvent) {
		AnimatingListView.resetSlidePosition(view);
		if (callback != null) {
			callback.run();
		}
	}
}
