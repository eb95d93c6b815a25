/*
 * Overrides the parent's wrap to use DrawableWrapper2 instead, again leaving an existing one
 * unwrapped.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class LegacyDrawableWrapperFactory extends DrawableWrapperFactory {
    @Override
    public Drawable wrap(Drawable drawable) {
        return !((drawable instanceof DrawableWrapper2)) ? new DrawableWrapper2(drawable) : drawable;
    }
}
