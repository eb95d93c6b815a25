/*
 * Ends a snap: the thumb is visible again, the drag is over and the hide timer is armed.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class SnapEndListener extends AnimatorListenerAdapter
{
	final FastScroller scroller;

	SnapEndListener(FastScroller scroller)
	{
		super();
		this.scroller = scroller;
	}

	@Override
	public final void onAnimationEnd(Animator event)
	{
		// Also runs when onTouchEvent cancels the snap, since the animator ends after a cancel.
		FastScroller scroller = this.scroller;
		scroller.state = ScrollerState.VISIBLE;
		scroller.host.onDragEnd();
		scroller.hider.scheduleHide(false);
		scroller.snapAnimator = null;
	}
}
