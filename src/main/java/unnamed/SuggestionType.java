/*
 * Kinds of suggestion; SuggestionSession also uses their names to key registered providers.
 */
package unnamed;

public enum SuggestionType {

    BOOKMARK,
    TYPED,
    HISTORY,
    FAVORITE,
    SEARCH_SUGGESTION,
    SEARCH,
    SEARCH_FOR_URL;
}
