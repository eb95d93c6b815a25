/*
 * Holds a number from 1 to 7 for each SuggestionType, indexed by ordinal. A constant missing at
 * run time leaves its slot at 0 because the NoSuchFieldError is swallowed. Here SEARCH gets 5 and
 * SEARCH_SUGGESTION gets 6, the reverse of SuggestionTypeOrderMap.
 */
package unnamed;

public final class SuggestionTypeMap
{
	/**
	 * Sized from values(), so any constant not listed below keeps slot 0.
	 */
	public static final int[] $SwitchMap$unnamed$SuggestionType = new int[SuggestionType.values().length];

	static
	{
		try
		{
			$SwitchMap$unnamed$SuggestionType[SuggestionType.TYPED.ordinal()] = 1;
		}
		catch (NoSuchFieldError ignore)
		{
		}

		try
		{
			$SwitchMap$unnamed$SuggestionType[SuggestionType.HISTORY.ordinal()] = 2;
		}
		catch (NoSuchFieldError ignore)
		{
		}

		try
		{
			$SwitchMap$unnamed$SuggestionType[SuggestionType.FAVORITE.ordinal()] = 3;
		}
		catch (NoSuchFieldError ignore)
		{
		}

		try
		{
			$SwitchMap$unnamed$SuggestionType[SuggestionType.BOOKMARK.ordinal()] = 4;
		}
		catch (NoSuchFieldError ignore)
		{
		}

		try
		{
			$SwitchMap$unnamed$SuggestionType[SuggestionType.SEARCH.ordinal()] = 5;
		}
		catch (NoSuchFieldError ignore)
		{
		}

		try
		{
			$SwitchMap$unnamed$SuggestionType[SuggestionType.SEARCH_SUGGESTION.ordinal()] = 6;
		}
		catch (NoSuchFieldError ignore)
		{
		}

		try
		{
			$SwitchMap$unnamed$SuggestionType[SuggestionType.SEARCH_FOR_URL.ordinal()] = 7;
		}
		catch (NoSuchFieldError ignore)
		{
		}
	}
}
