/*
 * Holds a number from 1 to 7 for each SuggestionType, indexed by ordinal, matching
 * SuggestionTypeMap except that SEARCH_SUGGESTION gets 5 and SEARCH gets 6.
 */
package unnamed;

public final class SuggestionTypeOrderMap
{
	/**
	 * Sized from values(); a constant not listed, or one missing at run time whose
	 * NoSuchFieldError is swallowed, keeps slot 0.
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
			$SwitchMap$unnamed$SuggestionType[SuggestionType.SEARCH_SUGGESTION.ordinal()] = 5;
		}
		catch (NoSuchFieldError ignore)
		{
		}

		try
		{
			$SwitchMap$unnamed$SuggestionType[SuggestionType.SEARCH.ordinal()] = 6;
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
