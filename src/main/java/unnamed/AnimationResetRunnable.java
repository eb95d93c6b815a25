/*
 * Runnable that ends an AnimatingListView animation by clearing its animating flag and animator,
 * then setting collapsePosition back to -1.
 */
package unnamed;

import com.opera.android.custom_views.AnimatingListView;

public final class AnimationResetRunnable implements Runnable {

	final AnimatingListView view;

	public AnimationResetRunnable(AnimatingListView view) {
		
		this.view = view;
	}

	@Override
	public final void run() {
		view.animating = false;
		AnimatingListView.clearAnimator(view);
		view.collapsePosition = -1;
	}
}
