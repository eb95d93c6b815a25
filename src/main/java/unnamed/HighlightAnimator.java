/*
 * Animates the omni bar's highlight state. update compares the wanted highlighted and focused
 * flags and the bar's security state with the last seen values; on a change it animates the focus
 * helper's progress toward 1 (highlighted and focused) or 0 over 400 ms through AnimatorUpdate,
 * and when highlighting turns on it fades the URL highlight from 0 to 255 through
 * UrlHighlightListener.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.LegacyOmniBar;

public final class HighlightAnimator
{

	private HighlightAnimator(LegacyOmniBar p_bar)
	{
		bar = p_bar;
		highlighted = false;
		focused = false;
		lastState = PageSecurityLevel.MODE_ONE;
	}

	public HighlightAnimator(LegacyOmniBar p_bar, byte byte0)
	{
		this(p_bar);
	}

	public final void update(boolean p_highlighted, boolean p_focused)
	{
		if(p_highlighted != highlighted || p_focused != focused || bar.securityState != lastState)
		{
			float f = LegacyOmniBar.getFocusHelper(bar).progress;
			float f1 = 0.0F;
			if(p_highlighted && p_focused)
				f1 = 1.0F;
			// The animation starts from the current progress, so an interrupted one continues from
			// where it stopped; cancelled at 0.4, it runs 0.4 to 0 instead of jumping.
			if(f != f1)
			{
				if(iconAnimator != null)
					iconAnimator.cancel();
				AnimatorUpdate listener = new AnimatorUpdate(this, (byte)0);
				iconAnimator = ValueAnimator.ofFloat(new float[] {
					f, f1
				});
				iconAnimator.setInterpolator(Interpolators.DEFAULT);
				iconAnimator.setDuration(400L);
				iconAnimator.addUpdateListener(listener);
				iconAnimator.addListener(listener);
				iconAnimator.start();
			}
			if(p_highlighted && !highlighted)
			{
				if(highlightAnimator != null)
					highlightAnimator.cancel();
				UrlHighlightListener listener1 = new UrlHighlightListener(this, (byte)0);
				bar.urlField.setHighlightColor(LegacyOmniBar.getTintColor(bar));
				highlightAnimator = ValueAnimator.ofInt(new int[] {
					0, 255
				});
				highlightAnimator.setInterpolator(Interpolators.DEFAULT);
				highlightAnimator.setDuration(100L);
				// When focused too, the delay lets the 400 ms icon animation finish first.
				if(p_focused)
					highlightAnimator.setStartDelay(400L);
				highlightAnimator.addUpdateListener(listener1);
				highlightAnimator.addListener(listener1);
				highlightAnimator.start();
			}
			highlighted = p_highlighted;
			focused = p_focused;
			lastState = bar.securityState;
		}
	}

	final LegacyOmniBar bar;
	boolean highlighted;
	ValueAnimator iconAnimator;
	ValueAnimator highlightAnimator;
	private boolean focused;
	private int lastState;

}
