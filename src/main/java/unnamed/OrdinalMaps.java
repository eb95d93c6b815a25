/*
 * Maps 1-based left and right button state values to the case numbers used by OmniBarUpdater's
 * switches. Each assignment sits in its own try, so a NoSuchFieldError for one state leaves the
 * other entries filled; unset slots stay 0 and reach the switch defaults.
 */
package unnamed;

public final class OrdinalMaps
{
	public static final int rightButtonMap[] = new int[RightButtonStates.values().length];
	public static final int leftButtonMap[];

	static
	{
		try
		{
			rightButtonMap[RightButtonStates.LOADING - 1] = 2;
		}
		catch(NoSuchFieldError ignored) { }
		try
		{
			rightButtonMap[RightButtonStates.IDLE - 1] = 1;
		}
		catch(NoSuchFieldError ignored) { }
		try
		{
			rightButtonMap[RightButtonStates.DEFAULT - 1] = 3;
		}
		catch(NoSuchFieldError ignored) { }
		leftButtonMap = new int[LeftButtonStates.values().length];
		try
		{
			leftButtonMap[LeftButtonStates.CAMERA - 1] = 1;
		}
		catch(NoSuchFieldError ignored) { }
		try
		{
			leftButtonMap[LeftButtonStates.NO_CAMERA - 1] = 2;
		}
		catch(NoSuchFieldError ignored) { }
		try
		{
			leftButtonMap[LeftButtonStates.ACTION - 1] = 3;
		}
		catch(NoSuchFieldError ignored) { }
	}
}
