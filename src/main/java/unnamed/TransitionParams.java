package unnamed;

import android.support.v4.app.Fragment;

public class TransitionParams
{
	public final boolean retainInstance;
	public final Fragment fragment;
	public final int enterAnim;
	public final int exitAnim;
	public final int popAnim;
	public final String tag;
	public final boolean showing;
	public final boolean allowEnter;
	
	/**
	 * The byte argument is ignored; it only reaches the private constructor.
	 */
	TransitionParams(Fragment fragment1, int i, int j, int k, String s,
			boolean flag, boolean flag1, boolean flag2, byte byte0)
	{
		this(fragment1, i, j, k, s, flag, flag1, flag2);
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
	public static TransitionBuilder builderForId(int i)
	{
		return new TransitionBuilder(null, i, (byte) 0);
	}
	
	/**
	 * The ints land in enterAnim, exitAnim and popAnim by position. The booleans map as flag to
	 * showing, flag1 to allowEnter and flag2 to retainInstance.
	 */
	private TransitionParams(Fragment fragment1, int i, int j, int k,
			String s, boolean flag, boolean flag1, boolean flag2)
	{
		retainInstance = flag2;
		fragment = fragment1;
		enterAnim = i;
		exitAnim = j;
		popAnim = k;
		tag = s;
		showing = flag;
		allowEnter = flag1;
	}
}
