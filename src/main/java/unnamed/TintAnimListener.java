/*
 * On each animation frame, blends the status bar color from one value to another by the animated
 * fraction and writes it to StatusBarTint's window.
 */
package unnamed;

import android.view.Window;

import com.nineoldandroids.animation.ValueAnimator;

final class TintAnimListener implements ValueAnimator.AnimatorUpdateListener
{
	final int from;
	final int to;
	
	TintAnimListener(int i, int j)
	{
		from = i;
		to = j;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animator)
	{
		float inter = ((Float) animator.getAnimatedValue()).floatValue();
		// A fraction of 0.5 puts each channel midway between from and to.
		int color = android.support.v4.graphics.ColorUtils.blendARGB(from, to, inter);
		Window window1 = StatusBarTint.window;
		IoUtils.setStatusBarColor(window1, color);
	}
}
