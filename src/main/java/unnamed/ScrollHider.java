/*
 * Delays hiding the fast scroller and then starts its slide-out.
 */
package unnamed;

import android.os.Handler;

import com.nineoldandroids.animation.ValueAnimator;

public final class ScrollHider implements Runnable
{
	boolean scheduled;
	boolean snapToEnd;
	final FastScroller scroller;
	/**
	 * new Handler() binds to the creating thread's Looper, so the scroller must be built on a
	 * looper thread.
	 */
	private Handler handler;

	private ScrollHider(FastScroller scroller)
	{
		this.scroller = scroller;
		this.handler = new Handler();
	}

	ScrollHider(FastScroller scroller, byte b)
	{
		this(scroller);
	}

	/**
	 * Restarts the countdown: any pending hide is dropped, then run is posted 600 ms later.
	 */
	public final void scheduleHide(boolean snapToEnd)
	{
		this.cancel();
		this.snapToEnd = snapToEnd;
		this.scheduled = true;
		ScrollHider.this.handler.postDelayed(this, 600L);
	}

	/**
	 * Always clears snapToEnd, but removes the callback only if one is scheduled.
	 */
	public final void cancel()
	{
		this.snapToEnd = false;
		if(ScrollHider.this.scheduled)
		{
			ScrollHider.this.scheduled = false;
			ScrollHider.this.handler.removeCallbacks(ScrollHider.this);
		}

	}

	@Override
	public final void run()
	{
		// Clears both flags first, so getThumbBounds no longer reschedules.
		ScrollHider.this.scheduled = false;
		ScrollHider.this.snapToEnd = false;
		FastScroller scroller = ScrollHider.this.scroller;
		scroller.state = ScrollerState.HIDING;
		// Animates 0 to 1 over 400 ms; getThumbBounds multiplies the fraction by the thumb width.
		scroller.slideAnimator = ValueAnimator.ofFloat(new float[] {0f, 1f});
		scroller.slideAnimator.setDuration(400L);
		scroller.slideAnimator.addUpdateListener(new SlideUpdateListener(scroller));
		scroller.slideAnimator.addListener(new SlideEndListener(scroller));
		scroller.slideAnimator.start();
	}
}
