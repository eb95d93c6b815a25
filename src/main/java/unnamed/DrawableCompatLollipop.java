/*
 * Same calls as the base, but wrap returns the drawable unwrapped.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class DrawableCompatLollipop extends DrawableCompatBase
{
	@Override
	public final Drawable wrap(Drawable drawable)
	{
		return drawable;
	}
}
