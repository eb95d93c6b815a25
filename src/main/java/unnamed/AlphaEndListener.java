package unnamed;

final class AlphaEndListener extends AnimatorListenerAdapter
{
	final FastScroller scroller;

	AlphaEndListener(FastScroller scroller)
	{
		super();
		this.scroller = scroller;
	}

	@Override
	public final void onAnimationEnd(AnimationEvent animation)
	{
		// Clearing this makes getAlpha fall back to its fixed 0 or 255.
		this.scroller.alphaAnimator = null;
	}
}
