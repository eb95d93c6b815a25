/*
 * Finishes a fade started by OmniBarUpdater.crossFade: when the animation ends it applies the
 * final visibility to the view and removes itself from the owner's fadeListeners map.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

final class FadeListener
	implements android.view.animation.Animation.AnimationListener
{

	final OmniBarUpdater owner;
	final ImageView view;
	final int visibility;
	final boolean showing;
	final Drawable drawable;

	FadeListener(OmniBarUpdater owner, ImageView view, int visibility, boolean showing, Drawable drawable)
	{
		this.owner = owner;
		this.view = view;
		this.visibility = visibility;
		this.showing = showing;
		this.drawable = drawable;
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		view.setVisibility(visibility);
		owner.fadeListeners.remove(view);
		// For a fade-out the new drawable is set only now, so the old image stays visible while it
		// fades.
		if(!showing && drawable != null)
			view.setImageDrawable(drawable);
	}
}
