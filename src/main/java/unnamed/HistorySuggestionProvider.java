/*
 * Turns the history manager's search results for a non-empty query into history suggestions.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Provides suggestion backed by history manager. */
public final class HistorySuggestionProvider extends BaseSuggestionProvider {

    @Override
    public final void query(String query, boolean fullUrlsOnly, SuggestionConsumer consumer) {
        if (query.isEmpty()) {
            consumer.accept(Collections.<Suggestion>emptyList());
            return;
        }

        final List<NativeHistoryEntry> entries = HistoryManager.getInstance().search(query);
        final List<Suggestion> result = new ArrayList<>(entries.size());
        for (NativeHistoryEntry entry : entries) {
            // The score is the visit count plus 750, capped at 1099. An entry with 100 visits
            // scores 850, while any entry with 349 or more visits scores 1099.
            result.add(toSuggestion(entry, Math.min(entry.visitCount + 750, 1099)));
        }
        consumer.accept(result);
    }

}
