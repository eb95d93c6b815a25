/*
 * Updates the omni bar's left and right buttons in one batched pass. Callers set pendingIcon
 * and/or pendingText and call schedule, which posts run on the bar when running is false; run
 * picks the left state from the bar's mode, suggestions, loading and camera presence, and the
 * right state from loading, then swaps icons, labels and visibility. crossFade animates those
 * swaps with alpha fades or drawable transitions, keeping each fade's listener in fadeListeners so
 * a later change can cancel it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.opera.android.LegacyOmniBar;

import java.util.HashMap;

public final class OmniBarUpdater
	implements Runnable
{

	public OmniBarUpdater(LegacyOmniBar p_bar)
	{
		bar = p_bar;
		fadeListeners = new HashMap();
	}

	@Override
	public final void run()
	{
		// The labelled block lets an unmapped left state skip the rest of the icon work while the
		// text part and the flag reset below still run.
		label0:
		{
			if(pendingIcon)
			{
				int state;
				// The action or loading state applies only outside mode TWO, when there are
				// suggestions or a load, and not while a load runs with an editable URL and no
				// progress shown; otherwise the icon depends on camera presence.
				if(bar.omniBarState != ModeConstants.TWO && (LegacyOmniBar.getHasSuggestions(bar) || bar.loadingStarted) && (!bar.loadingStarted || !LegacyOmniBar.getUrlEditable(bar) || LegacyOmniBar.getShowingProgress(bar)))
				{
					if(bar.loadingStarted)
						state = LeftButtonStates.LOADING;
					else
						state = LeftButtonStates.ACTION;
				} else
				if(CameraManager.hasCamera())
				{
					state = LeftButtonStates.CAMERA;
				} else
				{
					state = LeftButtonStates.NO_CAMERA;
				}
				if(state != bar.leftButtonState)
				{
					int previous = bar.leftButtonState;
					bar.leftButtonState = state;
					bar.findViewById(2131493259).setVisibility(View.VISIBLE);
					if(bar.leftButtonState == LeftButtonStates.LOADING)
					{
						// Any fade still running on the button is stopped before it is hidden.
						cancelAnimation(bar.leftButton);
						bar.leftButton.setVisibility(View.INVISIBLE);
						bar.loadingIndicator.setVisibility(View.VISIBLE);
					} else
					{
						Drawable drawable;
						String label;
						// State values are 1-based, so state - 1 indexes the ordinal map; map
						// values 1, 2 and 3 mean camera, no camera and action.
						switch(OrdinalMaps.leftButtonMap[state - 1])
						{
						case 1:
							int i = 2131559000;
							// Screens of density 160 or lower use a different camera drawable.
							if(AndroidUtils.getScreenDensityRes() <= 160)
								i = 2130837581;
							drawable = DrawableUtils.getDrawable(bar.getContext(), i);
							label = null;
							break;

						case 2:
							drawable = DrawableUtils.getDrawable(bar.getContext(), 2131558999);
							label = null;
							break;

						case 3:
							drawable = DrawableUtils.getDrawable(bar.getContext(), 2130837577);
							label = bar.getResources().getString(2131558620);
							break;

						default:
							break label0;
						}
						GravityWrapperDrawable icon = new GravityWrapperDrawable(drawable, Gravity.CENTER);
						// Only the no-camera state shows the icon without the button background.
						AndroidUtils.setViewBackground(bar.leftButton, state == LeftButtonStates.NO_CAMERA ? null : bar.buttonDrawable);
						bar.leftButton.setContentDescription(label);
						// Leaving the loading state swaps directly; otherwise a cross-fade is used
						// when forced, or when a previous state existed and neither it nor the new
						// state is the action state, so camera to no camera fades while camera to
						// action swaps instantly.
						if(previous == LeftButtonStates.LOADING)
						{
							bar.loadingIndicator.setVisibility(View.INVISIBLE);
							bar.leftButton.setImageDrawable(icon);
							bar.leftButton.setVisibility(View.VISIBLE);
						} else
						if(forceIcon)
						{
							crossFade(bar.leftButton, 0, icon);
						} else
						if(previous != LeftButtonStates.ACTION && bar.leftButtonState != LeftButtonStates.ACTION && previous != 0)
						{
							crossFade(bar.leftButton, 0, icon);
						} else
						{
							bar.leftButton.setImageDrawable(icon);
							bar.leftButton.setVisibility(View.VISIBLE);
						}
						// forceIcon applies to a single change only.
						forceIcon = false;
					}
				}
			}
		}
		if(pendingText)
		{
			// In mode TWO the right button is only faded out, whatever its state.
			if(bar.omniBarState == ModeConstants.TWO)
			{
				setVisibleAnimated(bar.rightButton, false);
			} else
			{
				Drawable drawable;
				String label = null;
				int state;
				boolean visible;
				if(bar.loadingStarted)
				{
					state = RightButtonStates.LOADING;
				} else
				{
					state = RightButtonStates.IDLE;
				}
				// The right button is shown only while the URL is not editable.
				visible = !LegacyOmniBar.getUrlEditable(bar);
				boolean shown = true;
				if(bar.rightButton.getVisibility() != View.VISIBLE)
				{
					shown = false;
				}
				// With an unchanged state only a visibility change is animated.
				if(state == bar.rightButtonState)
				{
					if(shown != visible)
						setVisibleAnimated(bar.rightButton, visible);
				} else
				{
					bar.rightButtonState = state;
					switch(OrdinalMaps.rightButtonMap[state - 1])
					{
					case 1:
						drawable = DrawableUtils.getDrawable(bar.getContext(), 2131558997);
						label = bar.getResources().getString(2131558621);
						break;

					case 2:
						drawable = DrawableUtils.getDrawable(bar.getContext(), 2131558998);
						label = bar.getResources().getString(2131558524);
						break;

					case 3:
						drawable = LegacyOmniBar.getDefaultIcon();
						break;

					// An unmapped state clears the flags and returns early.
					default:
						running = false;
						pendingIcon = false;
						pendingText = false;
						return;
					}
					bar.rightButton.setContentDescription(label);
					// If visibility does not change, the icon is swapped instantly after stopping
					// any fade; otherwise crossFade carries both the new drawable and the
					// visibility change.
					if(shown == visible)
					{
						cancelAnimation(bar.rightButton);
						bar.rightButton.setImageDrawable(drawable);
						bar.rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
					} else
					{
						crossFade(bar.rightButton, visible ? 0 : 8, drawable);
					}
				}
			}
		}
		running = false;
		pendingIcon = false;
		pendingText = false;
	}

	/**
	 * run reads and clears the pending flags, so a run posted earlier also serves flags set after
	 * it was posted.
	 */
	public final void schedule()
	{
		if(!running)
			bar.post(this);
	}

	private void setVisibleAnimated(ImageView imageview, boolean flag)
	{
		// 0 and 8 are View.VISIBLE and View.GONE.
		crossFade(imageview, flag ? 0 : 8, null);
	}

	private void cancelAnimation(View view)
	{
		ViewUtils.clearAnimation(view, (Animation.AnimationListener)fadeListeners.get(view));
	}

	private void crossFade(ImageView imageview, int i, Drawable drawable)
	{
		// Without a laid-out, shown bar, the change is applied at once with no animation.
		if(bar.getWidth() != 0 && bar.isShown())
		{
			if(imageview.getMeasuredWidth() == 0)
			{
				// This gives the view a measured size before it animates.
				int j = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				imageview.measure(j, j);
			}
			cancelAnimation(imageview);
			boolean flag;
			if(i == 0)
				flag = true;
			else
				flag = false;
			// If the view already has the target visibility only the image changes: a visible view
			// cross-fades from its current image, taking the end layer of an earlier
			// TransitionDrawable so transitions do not nest, and a hidden one gets the drawable
			// directly; a visible view without an image falls through to the fade below.
			if(imageview.getVisibility() == i)
			{
				if(drawable == null)
					return;
				if(flag)
				{
					Drawable drawable1 = imageview.getDrawable();
					if(drawable1 != null)
					{
						if(drawable1 instanceof TransitionDrawable)
							drawable1 = ((TransitionDrawable)drawable1).getDrawable(1);
						TransitionDrawable transitiondrawable = new TransitionDrawable(new Drawable[] {
							drawable1, drawable
						});
						transitiondrawable.setCrossFadeEnabled(true);
						imageview.setImageDrawable(transitiondrawable);
						transitiondrawable.startTransition(LegacyOmniBar.getInputMode(bar));
						return;
					}
				} else
				{
					imageview.setImageDrawable(drawable);
					return;
				}
			}
			// For a fade-in the new image is set and the view made visible first so the alpha
			// animation has something to show; a fade-out keeps the old image until FadeListener
			// sets the new one.
			if(flag)
			{
				if(drawable != null)
					imageview.setImageDrawable(drawable);
				imageview.setVisibility(View.VISIBLE);
			}
			float f;
			if(flag)
				f = 1.0F;
			else
				f = 0.0F;
			// For a fade-in f is 1, giving alpha 0 to 1; for a fade-out alpha goes 1 to 0.
			AlphaAnimation alphaanimation = new AlphaAnimation(1.0F - f, f);
			alphaanimation.setDuration(LegacyOmniBar.getInputMode(bar));
			FadeListener listener = new FadeListener(this, imageview, i, flag, drawable);
			alphaanimation.setAnimationListener(listener);
			// The listener is recorded so cancelAnimation can stop this fade; FadeListener removes
			// it when the fade ends.
			fadeListeners.put(imageview, listener);
			imageview.startAnimation(alphaanimation);
		} else
		{
			if(drawable != null)
				imageview.setImageDrawable(drawable);
			imageview.setVisibility(i);
		}
	}

	final LegacyOmniBar bar;
	public boolean pendingText;
	public boolean pendingIcon;
	private boolean running;
	public boolean forceIcon;
	final HashMap fadeListeners;
}
