/*
 * Applies tint and hotspot calls to drawables. wrap makes sure a drawable is a
 * DrawableWrapperBase, tint calls reach only drawables that implement TintableDrawable, and the
 * hotspot methods do nothing.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

class DrawableTintHelper {
    DrawableTintHelper() {
    }

    public Drawable wrap(Drawable drawable) {
        // A drawable that is already a DrawableWrapperBase is returned unchanged, so wrapping
        // twice never nests.
        return !(drawable instanceof DrawableWrapperBase) ? new DrawableWrapperBase(drawable) : drawable;
    }

    public void setHotspot(Drawable drawable, float x, float y) {
    }

    public void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
    }

    public void setTintList(Drawable drawable, ColorStateList colorStateList) {
        // Drawables that are not TintableDrawable ignore the tint without error.
        if (drawable instanceof TintableDrawable) {
            ((TintableDrawable) drawable).setTintList(colorStateList);
        }
    }

    public void setTintMode(Drawable drawable, PorterDuff.Mode mode) {
        if (drawable instanceof TintableDrawable) {
            ((TintableDrawable) drawable).setTintMode(mode);
        }
    }
}
