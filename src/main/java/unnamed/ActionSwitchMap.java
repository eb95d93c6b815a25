package unnamed;

public final class ActionSwitchMap
{
	/**
	 * Indexed by action value minus 1, so values start at 1; unlisted slots stay 0.
	 */
	static final int[] actionMap = new int[TabActionType.values().length];

	static
	{
		try
		{
			actionMap[TabActionType.NEW_TAB - 1] = 1;
		}
		catch (NoSuchFieldError ignore)
		{
		}

		try
		{
			actionMap[TabActionType.CURRENT_TAB - 1] = 2;
		}
		catch (NoSuchFieldError ignore)
		{
		}
	}
}
