package unnamed;

final class SlideUpdateListener implements AnimatorUpdateListener
{
	final FastScroller scroller;

	SlideUpdateListener(FastScroller scroller)
	{
		this.scroller = scroller;
	}

	@Override
	public final void onAnimationUpdate(Animator animation)
	{
		// Redraws the thumb column each frame so the slide-out offset shows.
		this.scroller.host.invalidateArea(this.scroller.trackRect.right - this.scroller.thumbWidth, this.scroller.trackRect.top, this.scroller.trackRect.right, this.scroller.trackRect.bottom);
	}
}
