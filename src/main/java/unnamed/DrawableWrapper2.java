/*
 * Wraps a drawable, forwards jumpToCurrentState to the wrapped drawable, and supplies a
 * TintedConstantStateCopy of its state as the constant state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class DrawableWrapper2 extends DrawableWrapperBase {
    public DrawableWrapper2(Drawable drawable) {
        super(drawable);
    }

    DrawableWrapper2(TintedConstantState state, Resources res) {
        super(state, res);
    }

    @Override
    public void jumpToCurrentState() {
        wrappedDrawable.jumpToCurrentState();
    }

    @Override
    TintedConstantState newConstantState() {
        return new TintedConstantStateCopy(state);
    }
}
