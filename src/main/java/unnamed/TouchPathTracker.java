/*
 * Reports where a touch came to rest. addPoint records timed positions, drops the oldest ones
 * while their bounding box diagonal exceeds the slop distance, and reschedules itself so run fires
 * timeoutMs after the oldest kept point; run passes the newest point to the listener and clears
 * the state, and reset cancels a pending report.
 */
package unnamed;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public final class TouchPathTracker implements Runnable
{
	private static final Rect scratchRect = new Rect();
	private final View view;
	private final PositionListener listener;
	private final long timeoutMs;
	private final int slopSquared;
	private final List points;

	private TouchPathTracker(PositionListener p_listener, View p_view, long p_timeoutMs)
	{
		listener = p_listener;
		view = p_view;
		timeoutMs = p_timeoutMs;
		points = new LinkedList();
		int slop = p_view.getResources().getDimensionPixelSize(2131362008);
		// Comparing squared lengths avoids a square root; a slop of 8 px gives 64.
		slopSquared = slop * slop;
	}

	public static TouchPathTracker create(PositionListener listener, View view, long timeoutMs)
	{
		return new TouchPathTracker(listener, view, timeoutMs);
	}

	public static TouchPathTracker create(PositionListener listener, View view)
	{
		// The default timeout comes from an integer resource.
		return create(listener, view, (long)view.getResources().getInteger(2131623944));
	}

	public final void addPoint(float x, float y)
	{
		long dt;
		long now = SystemClock.elapsedRealtime();
		points.add(new TimedPoint(x, y, now));
		// The first point starts the timer with dt 0, so its report is due a full timeout later.
		if(points.size() == 1)
		{
			TimedPoint last = (TimedPoint)points.get(-1 + points.size());
			TimedPoint first = (TimedPoint)points.get(0);
			dt = last.time - first.time;
		} else
		{
			int removed = points.size();
			boolean trimmed = false;
			// Drop the oldest points until the remaining path fits within the slop distance.
			do
			{
				Rect bounds = scratchRect;
				// left and bottom start at the largest int and right and top at the smallest, so
				// the first point sets all four; bottom takes the minimum y and top the maximum,
				// making height negative, which the squaring below cancels.
				bounds.left = 0x7fffffff;
				bounds.bottom = 0x7fffffff;
				bounds.right = 0x80000000;
				bounds.top = 0x80000000;
				for(TimedPoint point : (List<TimedPoint>)points)
				{
					bounds.left = Math.min(bounds.left, point.x);
					bounds.bottom = Math.min(bounds.bottom, point.y);
					bounds.right = Math.max(bounds.right, point.x);
					bounds.top = Math.max(bounds.top, point.y);
				}
				// Points spanning 6 px across and 8 px down give 36 + 64 = 100, which passes a
				// slop of 10 (100) but not 9 (81); a single point always gives 0, so the loop
				// stops before the list empties.
				int sqdist = bounds.width() * bounds.width() + bounds.height() * bounds.height();
				if((float)sqdist <= (float)slopSquared)
					break;
				points.remove(0);
			} while(true);
			// If nothing was dropped, dt is -1 and the pending report keeps its time; once points
			// were dropped, the timer restarts from the new oldest point.
			if(removed != points.size())
				trimmed = true;
			if(trimmed)
			{
				TimedPoint last = (TimedPoint)points.get(-1 + points.size());
				TimedPoint first = (TimedPoint)points.get(0);
				dt = last.time - first.time;
			} else
			{
				dt = -1L;
			}
		}
		if(dt >= 0L)
		{
			view.removeCallbacks(this);
			// With a 500 ms timeout and the oldest kept point 120 ms old, run fires 380 ms from
			// now.
			view.postDelayed(this, timeoutMs - dt);
		}
	}

	public final void reset()
	{
		points.clear();
		view.removeCallbacks(this);
	}

	@Override
	public final void run()
	{
		if(listener != null && points.size() > 0)
		{
			TimedPoint point = (TimedPoint)points.get(-1 + points.size());
			listener.onPosition(point.x, point.y);
		}
		reset();
	}
}
