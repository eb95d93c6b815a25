/*
 * Base ConstantState for tinting drawable wrappers. It carries a tint list, a tint mode, its own
 * changing-configuration flags and a delegate ConstantState.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public abstract class TintedConstantState extends Drawable.ConstantState {
    ColorStateList tint;
    PorterDuff.Mode tintMode;
    int changingFlags;
    Drawable.ConstantState delegate;

    /**
     * Copies all four values from another state. With null, it starts with no tint, the default
     * tint mode and no delegate.
     */
    TintedConstantState(final TintedConstantState tintedConstantState) {
        super();
        this.tint = null;
        this.tintMode = DrawableWrapperBase.DEFAULT_TINT_MODE;
        if (tintedConstantState != null) {
            this.changingFlags = tintedConstantState.changingFlags;
            this.delegate = tintedConstantState.delegate;
            this.tint = tintedConstantState.tint;
            this.tintMode = tintedConstantState.tintMode;
        }
    }

    @Override
    public abstract Drawable newDrawable(final Resources res);

    /**
     * Delegates to the subclass with null resources.
     */
    @Override
    public Drawable newDrawable() {
        return this.newDrawable(null);
    }

    /**
     * ORs its own flags with the delegate's; flags 0x1 with a delegate reporting 0x4 give 0x5, and
     * a missing delegate adds nothing.
     */
    @Override
    public int getChangingConfigurations() {
        return this.changingFlags | ((this.delegate != null) ? this.delegate.getChangingConfigurations() : 0);
    }
}
