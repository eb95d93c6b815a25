/*
 * Clears the slide-out animator and, only when it finished unhindered, marks the scroller hidden.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class SlideEndListener extends AnimatorListenerAdapter
{
	final FastScroller scroller;

	SlideEndListener(FastScroller scroller)
	{
		super();
		this.scroller = scroller;
	}

	/**
	 * The animator calls end after cancel, so nulling here makes the end handler skip the state
	 * change.
	 */
	@Override
	public final void onAnimationCancel(Animator animation)
	{
		this.scroller.slideAnimator = null;
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		// When showForScroll cancels the slide, the field is already null and the state stays
		// VISIBLE.
		if(this.scroller.slideAnimator != null)
		{
			this.scroller.slideAnimator = null;
			this.scroller.direction = -1;
			this.scroller.state = ScrollerState.HIDDEN;
		}
	}
}
