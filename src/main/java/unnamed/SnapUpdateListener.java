/*
 * Pushes each animated snap value to the host as its scroll position.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;

final class SnapUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final FastScroller scroller;

	SnapUpdateListener(FastScroller scroller)
	{
		this.scroller = scroller;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator)
	{
		this.scroller.host.setScrollPosition((Integer)this.scroller.snapAnimator.getAnimatedValue());
	}
}
