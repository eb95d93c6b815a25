package unnamed;

import android.content.Context;

/**
 * Scroller that drops fling velocities below a minimum and, when not already
 * flinging and the current position is below the maximum, limits the horizontal
 * fling range unless the start lies more than the edge slop outside that range.
 */
public final class BoundedFlingScroller extends ScrollerWrapper {

	int overscroll, maxPos, currentPos;
	int scrollRange;
	final int edgeSlop;
	boolean flinging;
	
	private final int minFlingVelocity;

	/**
	 * Example: slop 300 gives edge slop 30 and minimum fling velocity 75; any slop up to 200 keeps
	 * the minimum at 50.
	 */
	public BoundedFlingScroller(Context context, int slop) {
		super(context);
		edgeSlop = slop * 10 / 100;
		minFlingVelocity = slop > 200 ? slop * 50 / 200 : 50;
	}

	@Override
	public final void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY) {
		// Stops any running animation so the new fling starts from a settled state.
		scroller.abortAnimation();
		if (Math.abs(velocityX) < minFlingVelocity) {
			velocityX = 0;
		}
		if (Math.abs(velocityY) < minFlingVelocity) {
			velocityY = 0;
		}
		
		int nMinX = minX;
		int nMaxX = maxX;
		
		// Limits x to between currentPos and maxPos - overscroll, within minX..maxX. Example: 100,
		// 500, 50 gives 100..450.
		if (!flinging && currentPos < maxPos) {
			nMinX = Math.max(minX, Math.min(currentPos, maxPos - overscroll));
			nMaxX = Math.min(maxX, Math.max(currentPos, maxPos - overscroll));
			// A start more than edgeSlop outside the limited range falls back to the full range.
			if (nMinX > startX + edgeSlop || startX - edgeSlop > nMaxX) {
				nMinX = minX;
				nMaxX = maxX;
			}
		}
		super.fling(startX, startY, velocityX, velocityY, nMinX, nMaxX, minY, maxY);
	}
}
