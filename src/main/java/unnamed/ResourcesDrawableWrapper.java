package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * A {@link Drawable} that wraps another {@link Drawable}.
 */
public final class ResourcesDrawableWrapper extends DrawableWrapperBase {
  public ResourcesDrawableWrapper(final Drawable d) {
    super(d);
  }

  /**
   * Initializes the wrapper with the specified state.
   */
  ResourcesDrawableWrapper(final TintedConstantState state, final Resources res) {
    super(state, res);
  }

  @Override
  final TintedConstantState newConstantState() {
    // The new state holds constantState so further copies can be made from it.
    return new WrapperConstantState(constantState);
  }

  @Override
  protected final Drawable createDrawable(final Drawable.ConstantState state, final Resources res) {
    // Copies come from the wrapped drawable's own constant state with the given resources.
    return state.newDrawable(res);
  }
}
