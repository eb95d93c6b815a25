/*
 * Redraws the thumb strip on each slide-out frame, so getThumbBounds can draw the thumb at its new
 * offset.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;

final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final FastScroller scroller;

	SlideUpdateListener(FastScroller scroller)
	{
		this.scroller = scroller;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation)
	{
		this.scroller.host.invalidateArea(this.scroller.trackRect.right - this.scroller.thumbWidth, this.scroller.trackRect.top, this.scroller.trackRect.right, this.scroller.trackRect.bottom);
	}
}
