/*
 * Asks the provider's current search engine for suggestions. The answer goes through a
 * SearchSuggestionCallback, which scores it and forwards it to the caller.
 */
package unnamed;

import android.webkit.URLUtil;

import com.opera.android.autocomplete.Suggestion;

import java.util.Collections;

/**
 * Produces web search suggestions.
 */
public final class SearchSuggestionSource implements SuggestionSource {

    private final ItemProvider provider;

    public SearchSuggestionSource(ItemProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void query(String query, boolean isTyping, SuggestionConsumer callback) {
        // An https URL gets an empty list right away, and the engine is never asked.
        if (URLUtil.isHttpsUrl(query)) {
            callback.accept(Collections.<Suggestion>emptyList());
            return;
        }
        final boolean isUrl = UrlUtils.looksLikeUrl(query);

        provider.getItem().fetchSuggestions(query, isTyping,
                new SearchSuggestionCallback(this, isUrl, callback));
    }
}
