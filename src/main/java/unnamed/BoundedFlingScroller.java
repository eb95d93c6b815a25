package unnamed;

import android.content.Context;

/**
 * Scroller that drops fling velocities below a minimum and, until a drag has released it from
 * the touched block, limits the horizontal fling range to that block unless the start lies more
 * than the slop outside it.
 */
public final class BoundedFlingScroller extends ScrollerWrapper {

	/**
	 * The touched block's left and right edges and the view width, in view coordinates, set at
	 * each touch down; carry is the part of a resisted drag not yet applied.
	 */
	int viewWidth, boundRight, boundLeft;
	int carry;
	final int slop;
	/**
	 * Set once a drag pulled far enough past the block's edge; the edges no longer apply.
	 */
	boolean released;
	
	private final int minFlingVelocity;

	/**
	 * Example: slop 300 gives edge slop 30 and minimum fling velocity 75; any slop up to 200 keeps
	 * the minimum at 50.
	 */
	public BoundedFlingScroller(Context context, int slop) {
		super(context);
		this.slop = slop * 10 / 100;
		minFlingVelocity = slop > 200 ? slop * 50 / 200 : 50;
	}

	@Override
	public final void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY) {
		// Stops any running animation so the new fling starts from a settled state.
		overScroller.abortAnimation();
		if (Math.abs(velocityX) < minFlingVelocity) {
			velocityX = 0;
		}
		if (Math.abs(velocityY) < minFlingVelocity) {
			velocityY = 0;
		}
		
		int nMinX = minX;
		int nMaxX = maxX;
		
		// Limits x to between boundLeft and boundRight - viewWidth, within minX..maxX. Example:
		// 100, 500, 50 gives 100..450.
		if (!released && boundLeft < boundRight) {
			nMinX = Math.max(minX, Math.min(boundLeft, boundRight - viewWidth));
			nMaxX = Math.min(maxX, Math.max(boundLeft, boundRight - viewWidth));
			// A start more than slop outside the limited range falls back to the full range.
			if (nMinX > startX + slop || startX - slop > nMaxX) {
				nMinX = minX;
				nMaxX = maxX;
			}
		}
		super.fling(startX, startY, velocityX, velocityY, nMinX, nMaxX, minY, maxY);
	}
}
