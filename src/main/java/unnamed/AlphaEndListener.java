/*
 * Clears the scroller's fade-in animator once it ends.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class AlphaEndListener extends AnimatorListenerAdapter
{
	final FastScroller scroller;

	AlphaEndListener(FastScroller scroller)
	{
		super();
		this.scroller = scroller;
	}

	/**
	 * Once the field is null, FastScroller.getAlpha stops reading the animator and answers from
	 * the state instead.
	 */
	@Override
	public final void onAnimationEnd(Animator animation)
	{
		this.scroller.alphaAnimator = null;
	}
}
