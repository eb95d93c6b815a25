/*
 * Applies hotspot and tint changes to a drawable by calling its own methods, and wraps drawables
 * in WrappedDrawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

class DrawableCompatBase extends DrawableCompatImpl
{
	/**
	 * A drawable that is already a WrappedDrawable comes back unchanged, so repeated calls never
	 * nest wrappers.
	 */
	@Override
	public Drawable wrap(Drawable drawable)
	{
		return drawable instanceof WrappedDrawable
			       ? drawable
			       : new WrappedDrawable(drawable);
	}

	@Override
	public final void setHotspot(Drawable drawable, float x, float y)
	{
		drawable.setHotspot(x, y);
	}

	@Override
	public final void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom)
	{
		drawable.setHotspotBounds(left, top, right, bottom);
	}

	@Override
	public final void setTintList(Drawable drawable, ColorStateList tint)
	{
		drawable.setTintList(tint);
	}

	@Override
	public final void setTintMode(Drawable drawable, PorterDuff.Mode tintMode)
	{
		drawable.setTintMode(tintMode);
	}
}
