/*
 * Wraps a drawable in DrawableWrapper unless it already is one, avoiding double wrapping.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class DrawableWrapperFactory extends DrawableTintHelper {
    @Override
    public Drawable wrap(Drawable drawable) {
        return !((drawable instanceof DrawableWrapper)) ? new DrawableWrapper(drawable) : drawable;
    }
}
