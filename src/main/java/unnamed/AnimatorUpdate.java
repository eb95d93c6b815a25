/*
 * Listens to HighlightAnimator's icon animation: each frame writes the animated fraction into the
 * bar's focus helper as progress and, through the highlight interpolator, as alpha, then refreshes
 * the URL field's gravity.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.LegacyOmniBar;

final class AnimatorUpdate extends AnimatorListenerAdapter
	implements ValueAnimator.AnimatorUpdateListener
{

	private AnimatorUpdate(HighlightAnimator h)
	{
		owner = h;
	}

	AnimatorUpdate(HighlightAnimator h, byte b2)
	{
		this(h);
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator)
	{
		float f = ((Float)animator.getAnimatedValue()).floatValue();
		LegacyOmniBar.getFocusHelper(owner.bar).progress = f;
		LegacyOmniBar.getFocusHelper(owner.bar).alpha = Interpolators.HIGHLIGHT.getInterpolation(f);
		owner.bar.urlField.refreshGravity();
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		// Nulling the reference marks that no icon animation is running, so the next update does
		// not cancel this finished one.
		owner.iconAnimator = null;
        if(owner.highlighted)
            owner.bar.urlField.getText().removeSpan(LegacyOmniBar.getFocusHelper(owner.bar));

	}

	final HighlightAnimator owner;
}
