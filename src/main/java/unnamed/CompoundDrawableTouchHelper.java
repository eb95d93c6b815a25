/*
 * Finds which compound drawable of a TextView a touch landed on. hitTest rebuilds the drawable's
 * rectangle for the given side from paddings, view size and scroll, and grows it by the compound
 * drawable padding. On a hit it records the drawable and side, and on a miss it clears them.
 * hasDrawable then reports whether the last test recorded a hit.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.TextView;

public final class CompoundDrawableTouchHelper {

	/**
	 * Scratch objects shared by all instances. Each hitTest overwrites them, so calls must not
	 * overlap across threads.
	 */
	private static Rect tempBounds = new Rect();
	private static Point tempPoint = new Point();
	final TextView view;
	public Drawable drawable;
	public int gravity;
	public ContainerHolder holder;

	private CompoundDrawableTouchHelper(TextView view) {
		
		this.view = view;
	}

	public static CompoundDrawableTouchHelper of(TextView textview) {
		return new CompoundDrawableTouchHelper(textview);
	}

	/**
	 * True only when a drawable and a nonzero side were recorded by the last hitTest.
	 */
	final boolean hasDrawable() {
		boolean result;
		if (drawable != null && gravity != 0) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * side is 1-based and goes through SideSwitchMap to a case from 1 to 4. For the left case with
	 * view height 100, compound paddings 10 and 10, and a drawable 20 tall: innerHeight is 80, so
	 * y is scrollY + 10 + 30.
	 */
	final boolean hitTest(MotionEvent event, Drawable candidate, int side) {
		int x = (int)event.getX();
		int y = (int)event.getY();
		int padding = view.getCompoundDrawablePadding();
		tempBounds.set(candidate.getBounds());
		tempPoint.x = 0;
		tempPoint.y = 0;
		int compoundLeft = view.getCompoundPaddingLeft();
		int compoundTop = view.getCompoundPaddingTop();
		int compoundRight = view.getCompoundPaddingRight();
		int compoundBottom = view.getCompoundPaddingBottom();
		int scrollX = view.getScrollX();
		int scrollY = view.getScrollY();
		int right = view.getRight();
		int left = view.getLeft();
		int bottom = view.getBottom();
		int top = view.getTop();
		// Height and width of the text area between the compound paddings, used to center
		// left/right and top/bottom drawables.
		int innerHeight = ((bottom - top) - compoundBottom) - compoundTop;
		int innerWidth = ((right - left) - compoundRight) - compoundLeft;
		// position of the drawable on the given side, in view coordinates
		switch (SideSwitchMap.values[side - 1]) {
		case 1:
			tempPoint.x = scrollX + view.getPaddingLeft();
			tempPoint.y = ((scrollY + compoundTop) + (innerHeight - tempBounds.height()) / 2);
			break;

		case 2:
			tempPoint.x = ((scrollX + compoundLeft) + (innerWidth - tempBounds.width()) / 2);
			tempPoint.y = (scrollY + view.getPaddingTop());
			break;

		case 3:
			// The drawable sits flush against the right padding, so x is scrollX plus the view
			// width, minus paddingRight, minus the drawable width.
			tempPoint.x = (-view.getPaddingRight() + ((scrollX + right) - left) - tempBounds.width());
			tempPoint.y = ((scrollY + compoundTop) + (innerHeight - tempBounds.height()) / 2);
			break;

		case 4:
			tempPoint.x = ((scrollX + compoundLeft) + (innerWidth - tempBounds.width()) / 2);
			// Same flush placement against the bottom padding, using the view height.
			tempPoint.y = (-view.getPaddingBottom() + (scrollY + bottom) - top - tempBounds.height());
			break;

		// An unmapped side leaves the point at 0,0, so the bounds are tested where they already
		// are.
		default:
			break;
		}
		tempBounds.offset(tempPoint.x, tempPoint.y);
		// A negative inset grows the rectangle by the padding on every side, so 20x20 with padding
		// 4 becomes 28x28.
		tempBounds.inset(-padding, -padding);
		if (tempBounds.contains(x, y)) {
			drawable = candidate;
			gravity = side;
			return true;
		} else {
			drawable = null;
			gravity = 0;
			return false;
		}
	}

}
