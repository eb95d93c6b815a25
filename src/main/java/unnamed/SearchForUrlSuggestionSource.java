/*
 * A URL-like query gets one suggestion, score 1400, with the query as both text and title. Any
 * other query gets an empty list. The reply is synchronous either way.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.Collections;

/**
 * Suggests searching for the typed text when it looks like a URL
 */
public final class SearchForUrlSuggestionSource implements SuggestionSource {

    public SearchForUrlSuggestionSource() {
    }

    @Override
    public final void query(String query, boolean isTyping, SuggestionConsumer callback) {
        if (UrlUtils.looksLikeUrl(query)) {
            callback.accept(Collections.singletonList(
                    new Suggestion(SuggestionType.SEARCH_FOR_URL, query, query, 1400)));
        } else {
            callback.accept(Collections.<Suggestion>emptyList());
        }
    }
}
