/*
 * Wraps another drawable and draws it flipped horizontally whenever its state set contains the
 * _mirrored attribute. State, visibility, bounds, alpha and color filter are passed on to the
 * wrapped drawable, and size and opacity are read back from it. As a result the wrapper behaves
 * like the wrapped drawable except for the flip.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class MirroredDrawable extends Drawable {

	private final Drawable wrapped;
	private boolean mirrored;
	private ColorFilter colorFilter;

	public MirroredDrawable(Drawable wrapped) {
		
		this.wrapped = wrapped;
		// Starts from the wrapped drawable's bounds, and onBoundsChange pushes every later change
		// back to it.
		setBounds(this.wrapped.getBounds());
	}

	@Override
	public final boolean isStateful() {
		// Always stateful, so views deliver state changes, which drive the mirror flag.
		return true;
	}

	@Override
	public final boolean setState(int state[]) {
		// The non-short-circuit | makes the wrapped drawable receive the state even when the
		// superclass already reports a change.
		return super.setState(state) | wrapped.setState(state);
	}

	@Override
	protected final boolean onStateChange(int state[]) {
		// Linear scan for the _mirrored attribute, where an empty state array leaves mirror false.
		boolean mirror = false;
		int i = 0;
		int length = state.length;
		do {
			if (i >= length) {
				break;
			}
			if (state[i] == R.attr._mirrored) {
				mirror = true;
				break;
			}
			i++;
		} while (true);
		boolean changed;
		if (mirrored != mirror) {
			changed = true;
		} else {
			changed = false;
		}
		mirrored = mirror;
		if (changed) {
			invalidateSelf();
		}
		// Reports a change when either the superclass or the mirror flag changed.
		return super.onStateChange(state) | changed;
	}

	@Override
	public final void setAlpha(int alpha) {
		wrapped.setAlpha(alpha);
	}

	@Override
	public final boolean setVisible(boolean visible, boolean restart) {
		// The | again ensures both drawables get the visibility call.
		return super.setVisible(visible, restart) | wrapped.setVisible(visible, restart);
	}

	@Override
	protected final void onBoundsChange(Rect rect) {
		super.onBoundsChange(rect);
		wrapped.setBounds(rect);
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.save();
		Rect rect = getBounds();
		if (mirrored) {
			// Maps x to rect.left + rect.right - x. With bounds 0..100, a point at 10 is drawn at 90.
			canvas.translate(rect.left + rect.right, 0.0F);
			canvas.scale(-1F, 1.0F);
		}
		wrapped.draw(canvas);
		canvas.restore();
	}

	@Override
	public final void setColorFilter(ColorFilter filter) {
		colorFilter = filter;
		wrapped.setColorFilter(filter);
	}

	@Override
	public final ColorFilter getColorFilter() {
		return colorFilter;
	}

	@Override
	public final int getOpacity() {
		return wrapped.getOpacity();
	}

	@Override
	public final int getIntrinsicWidth() {
		return wrapped.getIntrinsicWidth();
	}

	@Override
	public final int getIntrinsicHeight() {
		return wrapped.getIntrinsicHeight();
	}
}
