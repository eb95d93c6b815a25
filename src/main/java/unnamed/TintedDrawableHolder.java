/*
 * Keeps a view's per-slot drawables tinted from a color state list held in TintInfo. setTintList
 * loads the list, and setTintedDrawable stores a drawable in a slot with a MULTIPLY filter for the
 * current state's color. The filter is reapplied only when the color or the drawable changes.
 * resetDrawables empties all slots and forces a redraw.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class TintedDrawableHolder {

	public static final String TAG;
	private final Drawable drawables[];
	public final View view;
	public final TintInfo tint;

	private TintedDrawableHolder(View view, int count) {
		this.view = view;
		tint = new TintInfo();
		drawables = new Drawable[count];
	}

	public static TintedDrawableHolder create(View view, int count) {
		return new TintedDrawableHolder(view, count);
	}

	public final void setTintList(TypedArray ta) {
		// Zeroing lastStateColor makes the next state color other than 0 rebuild the filter.
		tint.lastStateColor = 0;
		tint.tintList = ta.getColorStateList(0);
	}

	public final void setTintedDrawable(int states[], int pos, Drawable newDrawable) {
		Drawable theDrawables[] = drawables;
		TintInfo tintInfo = tint;
		Drawable previous = drawables[pos];
		if (tintInfo.tintList != null) {
			int stateColor = tintInfo.getColorForState(states);
			if (stateColor != tintInfo.lastStateColor) {
				PorterDuffColorFilter colorFilter = null;
				tintInfo.lastStateColor = stateColor;
				// A filter is built unless the color is opaque white and no filter exists yet,
				// since multiplying by white changes nothing.
				if (tintInfo.colorFilter != null || stateColor != 0xffffffff) {
					colorFilter = new PorterDuffColorFilter(stateColor, PorterDuff.Mode.MULTIPLY);
				}
				tintInfo.colorFilter = colorFilter;
				// the color changed, so the filter has to be applied again
				previous = null;
			}
			// A new drawable is mutated first, so the filter does not reach other drawables
			// sharing its constant state.
			if (newDrawable != previous) {
				newDrawable.mutate();
				newDrawable.setColorFilter(tintInfo.colorFilter);
			} else {
				newDrawable = previous;
			}
		}
		theDrawables[pos] = newDrawable;
	}

	public final void resetDrawables() {
		tint.lastStateColor = 0;
		for (int i = 0; i < drawables.length; i++) {
			drawables[i] = null;
		}

		view.invalidate();
	}

	/**
	 * The view is invalidated only when isStateChanged reports a difference for its current
	 * drawable state.
	 */
	public final void refreshState() {
		if (tint.isStateChanged(view.getDrawableState())) {
			view.invalidate();
		}
	}

	static {
		TAG = TintedDrawableHolder.class.getSimpleName();
	}
}
