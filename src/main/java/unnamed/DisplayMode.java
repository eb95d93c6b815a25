/*
 * Integer constants 1 and 2 for two modes; IntSetting uses modeOne as its default.
 */
package unnamed;

public final class DisplayMode
{
	public static final int modeOne;
	public static final int modeTwo;
	private static final int[] modeValues;
	
	static
	{
		modeOne = 1;
		modeTwo = 2;
		modeValues = (new int[]
			{
				modeOne, modeTwo
			});
	}
	
	protected DisplayMode()
	{
	}
}
