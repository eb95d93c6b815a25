package unnamed;

public final class ActionSwitchMap
{
	/**
	 * Indexed by action value minus 1, so values start at 1 and SECOND is the highest; unlisted
	 * slots stay 0.
	 */
	static final int[] actionMap = new int[PanelType.SECOND];

	static
	{
		try
		{
			actionMap[PanelType.FIRST - 1] = 1;
		}
		catch (NoSuchFieldError ignore)
		{
		}

		try
		{
			actionMap[PanelType.SECOND - 1] = 2;
		}
		catch (NoSuchFieldError ignore)
		{
		}
	}
}
