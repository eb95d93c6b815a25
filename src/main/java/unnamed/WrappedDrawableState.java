package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Constant state copied from a TintedConstantState, whose newDrawable creates WrappedDrawable
 * instances sharing this state.
 */
final class WrappedDrawableState extends TintedConstantState {

	WrappedDrawableState(TintedConstantState state) {
		super(state);
	}

	@Override
	public final Drawable newDrawable(Resources resources) {
		return new WrappedDrawable(this, resources);
	}
}
