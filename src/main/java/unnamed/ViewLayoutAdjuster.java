package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A helper class for adjusting {@link View} parameters in response to layout direction changes.
 *
 * Padding and margin values of -5000 mean "not set".
 */
public final class ViewLayoutAdjuster {
	/**
	 * A start-side padding to try to apply to the view.
	 */
	public int startPadding; // = -5000

	/**
	 * An end-side padding to try to apply to the view. See {@link #startPadding}.
	 */
	public int endPadding; // = -5000

	/**
	 * A start-side margin to try to apply to the view.
	 */
	public int startMargin; // = -5000

	/**
	 * An end-side margin to try to apply to the view. See {@link #startMargin}.
	 */
	public int endMargin; // = -5000

	/** If true, pulls the layout gravity of the View to the start side, if it has a gravity parameter */
	public boolean forceStart; // = false

	/** If true, pulls the layout gravity of the View to the end side, if it has a gravity parameter */
	public boolean forceEnd; // = false

	public boolean overrideGravity; // = false

	public ViewLayoutAdjuster() {
		startPadding = -5000;
		endPadding = -5000;
		startMargin = -5000;
		endMargin = -5000;
		forceStart = false;
		forceEnd = false;
		overrideGravity = false;
	}

	/** Applies the adjustments to the specified view. */
	public final void applyToView(View view) {
		// Determine the direction of the view, used for the padding
		final boolean naturalRtl = IoUtils.isRtl(view);

		boolean dirty = false;

		// Resolve padding
		if ((startPadding != -5000) || (endPadding != -5000)) {
			// Padding follows the view's own direction. An unset side keeps its current value, so
			// in RTL with start 8 and end unset, right becomes 8 and left stays unchanged.
			final int paddingLeft = (naturalRtl ? endPadding : startPadding);
			final int paddingRight = (naturalRtl ? startPadding : endPadding);
			view.setPadding(paddingLeft == -5000 ? view.getPaddingLeft() : paddingLeft, view.getPaddingTop(), paddingRight == -5000 ? view.getPaddingRight() : paddingRight, view.getPaddingBottom());
		}

		// Determine the direction used for gravity and margins
		final DirectionOwner owner = IoUtils.findDirectionOwner(view);
		// Gravity and margins follow the nearest direction owner's direction, or the default when
		// there is none.
		final boolean skewedRtl;
		if (owner == null) {
			skewedRtl = LayoutDirectionHelper.getDefaultDirection(view.getContext()) == 1;
		} else {
			skewedRtl = owner.getDirectionHelper().getDirection() == 1;
		}

		// Resolve layout parameters, if they exist.  Try to be as close to exact as possible.
		final ViewGroup.LayoutParams params = view.getLayoutParams();
		// LinearLayout and FrameLayout params extend MarginLayoutParams, so they must be tested
		// before the general case.
		if (params instanceof LinearLayout.LayoutParams) {
			final LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) params;

			final int newGravity = resolveGravity(linearLp.gravity, skewedRtl);

			// Update gravity and margins
			if (applyMargins(linearLp, skewedRtl) || (newGravity != linearLp.gravity))
			{
				linearLp.gravity = newGravity;
				dirty = true;
			}

			// setLayoutParams also requests a layout, so it is called only when something changed.
			if (dirty) {
				view.setLayoutParams(linearLp);
			}
		} else if (params instanceof FrameLayout.LayoutParams) {
			final FrameLayout.LayoutParams frameLp = (FrameLayout.LayoutParams) params;

			final int newGravity = resolveGravity(frameLp.gravity, skewedRtl);
			// Evaluated first so margins always apply, whatever the gravity outcome.
			final boolean margined = applyMargins(frameLp, skewedRtl);

			// Update gravity and margins
			if (margined || (newGravity != frameLp.gravity)) {
				frameLp.gravity = newGravity;
				dirty = true;
			}

			if (dirty) {
				view.setLayoutParams(frameLp);
			}
		} else if (params instanceof ViewGroup.MarginLayoutParams) {
			final ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) params;

			if (applyMargins(ml, skewedRtl)) {
				view.setLayoutParams(ml);
			}
		}
	}

	private boolean applyMargins(ViewGroup.MarginLayoutParams ml, boolean forRtl) {
		boolean dirty = false;
		if ((startMargin != -5000) || (endMargin != -5000))
		{
			// Unlike padding, an unset margin side becomes 0 rather than keeping its current
			// value.
			final int newLeftMargin = (startMargin != -5000 ? startMargin : 0);
			final int newRightMargin =  (endMargin != -5000 ? endMargin : 0);

			// In RTL the start margin goes on the right. For example, start 4 and end 0 give right
			// 4 and left 0.
			if (forRtl) {
				if ((ml.rightMargin != newLeftMargin) || (ml.leftMargin != newRightMargin))
				{
					dirty = true;
				}
				ml.rightMargin = newLeftMargin;
				ml.leftMargin = newRightMargin;
			} else {
				if ((ml.leftMargin != newLeftMargin) || (ml.rightMargin != newRightMargin))
				{
					dirty = true;
				}
				ml.leftMargin = newLeftMargin;
				ml.rightMargin = newRightMargin;
			}
		}
		return dirty;
	}

	private int resolveGravity(int gravity, boolean skewedRtl) {
		// Clear the horizontal gravity before forcing a side; a negative gravity becomes 0
		if (forceStart || forceEnd) {
			// A negative gravity, such as FrameLayout's unspecified value, becomes 0 so that
			// OR-ing a side gives a valid gravity.
			gravity = (gravity < 0 ? 0 : (gravity &~ Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK));
		}

		// Add extra "pull-to-side" gravity as required
		if (forceStart) {
			gravity |= (skewedRtl ? Gravity.RIGHT : Gravity.LEFT);
		}
		// When forceStart and forceEnd are both set, LEFT and RIGHT combine into
		// Gravity.FILL_HORIZONTAL.
		if (forceEnd) {
			gravity |= (skewedRtl ? Gravity.LEFT : Gravity.RIGHT);
		}

		return gravity;
	}

	public static ViewLayoutAdjuster fromAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LayoutDirection);
		// Returns null when none of the attributes are present, so callers must allow a null
		// adjuster.
		if (a.getIndexCount() == 0) {
			a.recycle();
			return null;
		}
		ViewLayoutAdjuster newObj = new ViewLayoutAdjuster();
		// Attributes that are absent keep the -5000 value meaning not set.
		newObj.startPadding = a.getLayoutDimension(5, newObj.startPadding);
		newObj.endPadding = a.getLayoutDimension(6, newObj.endPadding);
		newObj.startMargin = a.getLayoutDimension(3, newObj.startMargin);
		newObj.endMargin = a.getLayoutDimension(4, newObj.endMargin);
		newObj.forceStart = a.getBoolean(1, newObj.forceStart);
		newObj.forceEnd = a.getBoolean(2, newObj.forceEnd);
		newObj.overrideGravity = a.getBoolean(9, newObj.overrideGravity);
		a.recycle();
		return newObj;
	}

	/**
	 * Only a real change reapplies every adjustment and requests a new layout.
	 */
	public final void setStartPadding(View view, int startPadding) {
		if (startPadding != this.startPadding) {
			this.startPadding = startPadding;
			applyToView(view);
			view.requestLayout();
		}
	}

	public final void setEndPadding(View parent, int endPadding) {
		if (endPadding != this.endPadding) {
			this.endPadding = endPadding;
			applyToView(parent);
			parent.requestLayout();
		}
	}
}
