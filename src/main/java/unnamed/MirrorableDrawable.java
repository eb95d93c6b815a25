/*
 * Drawable wrapper that reads and writes its auto-mirroring on the wrapped drawable, and whose
 * constant state is a MirrorableDrawableState built from the current state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class MirrorableDrawable extends DrawableWrapper2 {
    public MirrorableDrawable(Drawable drawable)
    {
        super(drawable);
    }

    MirrorableDrawable(TintedConstantState constantState, Resources resources)
    {
        super(constantState, resources);
    }

    @Override
    public void setAutoMirrored(boolean flag)
    {
        wrappedDrawable.setAutoMirrored(flag);
    }

    @Override
    public boolean isAutoMirrored()
    {
        return wrappedDrawable.isAutoMirrored();
    }

    @Override
    TintedConstantState createState()
    {
        return new MirrorableDrawableState(state);
    }
}
