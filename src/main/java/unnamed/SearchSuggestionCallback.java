/*
 * Turns the search engine's string suggestions into at most three scored Suggestion objects and
 * hands them to the consumer.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.List;

final class SearchSuggestionCallback implements SearchEngineSuggestionsCallback {

    final SearchSuggestionSource owner;
    final boolean isUrl;
    final SuggestionConsumer consumer;

    SearchSuggestionCallback(SearchSuggestionSource owner, boolean isUrl, SuggestionConsumer consumer) {
        super();
        this.owner = owner;
        this.isUrl = isUrl;
        this.consumer = consumer;
    }

    @Override
    public void onSuggestions(String[] suggestions) {
        int length = Math.min(3, suggestions.length);
        List<Suggestion> elements = new ArrayList<>(length);
        // The score uses the full array length. With five results for a URL-like query, the three
        // kept score 1205, 1204 and 1203; a non-URL query starts from 1300 instead.
        for (int i = 0; i < length; i++) {
            // Earlier suggestions get a higher score
            elements.add(new Suggestion(SuggestionType.SEARCH_SUGGESTION,
                    suggestions[i], suggestions[i],
                    (isUrl ? 1200 : 1300) +  (suggestions.length - i)));
        }
        consumer.accept(elements);
    }
}
