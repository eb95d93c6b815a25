/*
 * Builds a fixed list of history suggestions once, when constructed, reading ids, URLs and titles
 * from the native engine. Every query with empty text gets that list read-only. Any other query
 * gets an empty list, so this source only serves the blank omnibar.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HistorySuggestionSource implements SuggestionSource {
    private final List<Suggestion> suggestions = new ArrayList<>();

    private final int maxSuggestions = 10;

    private final FavoritesManager history;

    public HistorySuggestionSource(FavoritesManager history) {
        this.history = history;
        populate();
    }

    /**
     * Filled once, from the constructor, so later history changes are not picked up. It stops at
     * 10 entries and skips any entry whose URL matches a favorite.
     */
    private void populate() {
        int[] handles = BreamEngine.instance.nativeHandle.getHistoryIds();
        for (int i : handles) {
            if (suggestions.size() >= maxSuggestions) {
                break;
            }

            String url = BreamEngine.instance.nativeHandle.getHistoryUrl(i);
            String title = BreamEngine.instance.nativeHandle.getHistoryTitle(i);

            if (history.findItemByUrl(url) == null) {
                // Score 0 ranks history below every fixed score used by the other sources here,
                // which run from 1200 to 1500.
                suggestions.add(new Suggestion(SuggestionType.HISTORY, url, title, 0));
            }
        }

    }

    @Override
    public final void query(String query, boolean isTyping, SuggestionConsumer callback) {
        // TextUtils.isEmpty treats null like an empty query. The unmodifiable view keeps consumers
        // from changing the cached list.
        callback.accept(TextUtils.isEmpty(query)
                ? Collections.unmodifiableList(suggestions)
                : Collections.<Suggestion>emptyList());
    }
}
