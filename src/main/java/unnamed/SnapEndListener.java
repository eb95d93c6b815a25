package unnamed;

final class SnapEndListener extends AnimatorListenerAdapter
{
	final FastScroller scroller;

	SnapEndListener(FastScroller scroller)
	{
		super();
		this.scroller = scroller;
	}

	@Override
	public final void onAnimationEnd(AnimationEvent event)
	{
		FastScroller scroller = this.scroller;
		scroller.state = ScrollerState.VISIBLE;
		scroller.host.onDragEnd();
		scroller.hider.scheduleHide(false);
		scroller.snapAnimator = null;
	}
}
