/*
 * Turns a fast vertical fling during a drag into a snap to the top or bottom edge.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingListener extends GestureDetector.SimpleOnGestureListener
{
	final FastScroller scroller;

	FlingListener(FastScroller scroller)
	{
		super();
		this.scroller = scroller;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		FastScroller scroller = this.scroller;
		// Threshold is a third of maxFlingVelocity, e.g. 2000 / 3 = 666 px/s; slower flings fall
		// through to the drag code.
		if(scroller.isDragging() && Math.abs(velocityY) > ((float)(scroller.maxFlingVelocity / 3)))
		{
			// Positive velocity goes to the bottom, negative to the top.
			if(velocityY > 0.0f)
			{
				scroller.animateToEdge(false);
			}
			else
			{
				scroller.animateToEdge(true);
			}

			return true;
		}

		return false;
	}
}
