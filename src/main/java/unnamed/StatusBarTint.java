/*
 * Chooses and applies the status bar color on API 21 and later, from static state shared with
 * EventSubscriber and TintAnimListener. applyTint picks a base color from the black-bar setting,
 * the enabled, nightMode and darkMode flags and dimAlpha, then darkens it by scrimLevel;
 * animateTint sets that color or animates to it. setWindow must run first, because applyTint reads
 * the window's context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.support.v4.content.ContextCompat;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.Dimmer;

import java.util.LinkedList;
import java.util.List;

public final class StatusBarTint
{
	static Window window;
	private static ValueAnimator animator;
	private static List dimmers = new LinkedList();
	private static boolean enabled;
	static boolean darkMode;
	static boolean nightMode;
	private static float dimAlpha;
	private static float scrimLevel = 0.0F;
	
	public static void updateTint(int duration)
	{
		applyTint(duration);
	}
	
	public static float setScrimLevel(float f)
	{
		StatusBarTint.scrimLevel = f;
		return f;
	}
	
	public static List getDimmers()
	{
		return dimmers;
	}
	
	public static void setWindow(Window window1)
	{
		window = window1;
	}
	
	public static void refreshTint()
	{
		if(isLollipop())
			if(AppSettings.getSettings().useBlackStatusBar())
				applyTint(0);
	}
	
	public static void postToMain()
	{
		if(!isLollipop())
			return;
		EventBus
			.registerScoped(new EventSubscriber((byte) 0), BusChannel.Main);
	}
	
	public static void attachDimmer(Dimmer dimmer)
	{
		if(!isLollipop())
			return;
		
		// Each attached dimmer gets its own holder in dimmers; detachDimmer removes that holder by
		// reference.
		FloatHolder holder = new FloatHolder();
		dimmer.tintHolder = holder;
		dimmers.add(holder);
	}
	
	public static void detachDimmer(Dimmer dimmer)
	{
		if(!isLollipop())
			return;
		
		FloatHolder holder = dimmer.tintHolder;
		dimmer.tintHolder = null;
		dimmers.remove(holder);
	}
	
	public static void setDimAlpha(float alpha)
	{
		// Only a changed alpha triggers an update, and it is applied at once.
		if(isLollipop() && alpha != dimAlpha)
		{
			dimAlpha = alpha;
			applyTint(0);
		}
	}
	
	private static void applyTint(int duration)
	{
		Context context = window.getContext();
		SettingsManager settings = AppSettings.getSettings();
		int tintColor;
		// The black-bar setting overrides every other flag.
		if(settings.useBlackStatusBar())
			tintColor = 0xff000000;
		else if(enabled)
		{
			// Checked before darkMode, so nightMode wins when both are set.
			if(nightMode)
				tintColor = IoUtils.getThemeColor();
			else if(darkMode)
			{
				// dimAlpha 0 gives the theme color under a black layer of alpha 63, and dimAlpha 1
				// gives the resource color; values in between blend the two.
				float intensity = dimAlpha;
				int colorStatusBarNightShadow =
						android.support.v4.graphics.ColorUtils.compositeColors(Color.argb(63, 0, 0, 0),
							IoUtils.getThemeColor());
				int colorMenuIconColorDisabled =
						ContextCompat.getColor(context,
							2131296421);
				tintColor =
						android.support.v4.graphics.ColorUtils.blendARGB(colorStatusBarNightShadow,
							colorMenuIconColorDisabled,
							intensity);
			}
			else if(dimAlpha == 1.0F)
			{
				// Only an exact dimAlpha of 1 picks this color; any other value falls through to
				// the theme color.
				tintColor =
						ContextCompat.getColor(context,
							2131296420);
			}
			else
			{
				tintColor = IoUtils.getThemeColor();
			}
		}
		else if(dimAlpha == 1.0F)
		{
			tintColor =
					ContextCompat.getColor(context, 2131296420);
		}
		else
		{
			tintColor = IoUtils.getThemeColor();
		}
		
		// scrimLevel 0 keeps the color and 1 gives opaque black; 0.5 takes each RGB channel
		// halfway to 0.
		int newTint =
				android.support.v4.graphics.ColorUtils.blendARGB(tintColor, 0xff000000, scrimLevel);
		animateTint(newTint, duration);
	}
	
	public static void animateTint(int tint, final int duration)
	{
		if(!isLollipop())
			return;
		
		// A running animation is cancelled first, so a new animation starts from the color
		// currently on the window.
		if(animator != null)
		{
			animator.cancel();
			animator = null;
		}
		
		int oldColor = IoUtils.getStatusBarColor(window);
		if(oldColor != tint)
		{
			if(duration == 0)
				IoUtils.setStatusBarColor(window, tint);
			else
			{
				// The animator runs from 0 to 1, and TintAnimListener blends from the captured old
				// color to the target.
				animator = ValueAnimator.ofFloat(new float[]
					{ 0.0F, 1.0F });
				animator.addUpdateListener(new TintAnimListener(oldColor, tint));
				animator.setDuration(duration);
				animator.start();
			}
		}
	}
	
	private static boolean isLollipop()
	{
		int sdk = Build.VERSION.SDK_INT;
		return sdk >= 21;
	}
	
	public static void enable()
	{
		enabled = true;
		applyTint(0);
	}
}
