package unnamed;

import android.support.v4.app.Fragment;

public class TransitionParams
{
	public final Fragment fragment;
	/** For a transition without a fragment, which fragment to build (TypeEnum). */
	public final int kind;
	/** How the fragment is placed (IntentType). */
	public final int openMode;
	/** A FragmentTransaction transit, or -1 for the app's own animations. */
	public final int transition;
	public final String backStackName;
	/** Into the full-screen container, outside the back stack. */
	public final boolean fullscreen;
	/** The transaction is executed at once instead of when the main thread gets to it. */
	public final boolean executeImmediately;
	/** Posted to run after the current event dispatch. */
	public final boolean deferred;
	
	/**
	 * The byte argument is ignored; it only reaches the private constructor.
	 */
	TransitionParams(Fragment targetFragment, int fragmentKind, int placement, int transit, String backStackTag,
			boolean toFullscreen, boolean runImmediately, boolean runDeferred, byte unused)
	{
		this(targetFragment, fragmentKind, placement, transit, backStackTag, toFullscreen, runImmediately, runDeferred);
	}
	
	/**
	 * Uses container id 0; the fragment is supplied by the caller.
	 */
	public static TransitionBuilder builderForFragment(Fragment fragment)
	{
		return new TransitionBuilder(fragment, 0, (byte) 0);
	}
	
	/**
	 * Has no fragment; only the id is carried.
	 */
	public static TransitionBuilder builderForId(int fragmentKind)
	{
		return new TransitionBuilder(null, fragmentKind, (byte) 0);
	}
	
	/**
	 * The builder's fields by position: the id, enterAnim (open mode), exitAnim (transit), tag
	 * (back stack name), animated (full screen), addToBackStack (execute at once) and allowOverlap
	 * (deferred).
	 */
	private TransitionParams(Fragment targetFragment, int fragmentKind, int placement, int transit,
			String backStackTag, boolean toFullscreen, boolean runImmediately, boolean runDeferred)
	{
		fragment = targetFragment;
		kind = fragmentKind;
		openMode = placement;
		transition = transit;
		backStackName = backStackTag;
		fullscreen = toFullscreen;
		executeImmediately = runImmediately;
		deferred = runDeferred;
	}
}
