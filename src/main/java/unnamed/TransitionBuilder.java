/*
 * Mutable builder whose build passes its fields by position into TransitionParams; the animation
 * defaults depend on whether the tablet layout is active.
 */
package unnamed;

import android.support.v4.app.Fragment;

public final class TransitionBuilder
{
	public int enterAnim;
	public int exitAnim;
	public String tag;
	public boolean animated;
	public boolean addToBackStack;
	public boolean allowOverlap;
	private final int containerId;
	private final Fragment fragment;
	
	TransitionBuilder(Fragment targetFragment, int containerViewId, byte ignored)
	{
		this(targetFragment, containerViewId);
	}
	
	private TransitionBuilder(Fragment targetFragment, int containerViewId)
	{
		enterAnim =
				AndroidUtils.isTabletLayout() ?
						IntentType.TABLET : IntentType.PHONE;
		// Phone layouts default to -1, which TransitionParams documents as using the app's own
		// animations.
		exitAnim = AndroidUtils.isTabletLayout() ? 4097 : -1;
		containerId = containerViewId;
		fragment = targetFragment;
	}
	
	public final TransitionParams build()
	{
		return new TransitionParams(fragment, containerId, enterAnim,
			exitAnim, tag, animated, addToBackStack, allowOverlap, (byte) 0);
	}
}
