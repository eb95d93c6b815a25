/*
 * Builds a fixed list of up to ten history suggestions once, in the constructor, and filters it
 * for each query by substring. Entries already saved as favorites, special URLs and repeated URLs
 * are skipped, and each kept entry gets the score Integer.MAX_VALUE - 1.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Provides prefetched suggestions from history. */
public final class PrefetchedSuggestionProvider implements SuggestionSource {
    private final List<Suggestion> suggestions = new ArrayList<>();
    private final int maxCount = 10;
    private final FavoritesManager favorites;

    public PrefetchedSuggestionProvider(FavoritesManager favorites,
                                        Iterable<HistoryEntry> entries) {
        this.favorites = favorites;

        loadSuggestions(entries);
    }

    private void loadSuggestions(Iterable<HistoryEntry> entries) {
        Set<Object> addedEntries = new HashSet<>();
        for (HistoryEntry entry : entries) {
            // The cap is checked before each entry, so iteration stops as soon as ten suggestions
            // exist and later entries are never read.
            if (this.suggestions.size() == this.maxCount) {
                break;
            }
            boolean isAlreadyBookmarked = this.favorites.findItemByUrl(entry.url) != null;
            // Duplicates are found by exact URL string, so of two entries with the same URL only
            // the first one's title is kept.
            if (!isAlreadyBookmarked && !UrlUtils.isSpecialUrl(entry.url)
                    && !addedEntries.contains(entry.url)) {
                addedEntries.add(entry.url);
                this.suggestions.add(new Suggestion(SuggestionType.HISTORY, entry.title,
                        entry.url, Integer.MAX_VALUE - 1));
            }
        }
    }

    @Override
    public final void query(String query, boolean fullUrlsOnly, SuggestionConsumer consumer) {
        int size = this.suggestions.size();
        if (size == 0) {
            consumer.accept(Collections.<Suggestion>emptyList());
            return;
        }

        List<Suggestion> matches = new ArrayList<>(size);
        for (Suggestion prefetched : this.suggestions) {
            // True when the query is empty or appears in the suggestion's string.
            // TextUtils.indexOf is case-sensitive, so "news" matches "my news" but not "News".
            boolean matchFound = !(!TextUtils.isEmpty(query)
                    && TextUtils.indexOf(prefetched.getString(), query) < 0);
            if (matchFound) {
                matches.add(prefetched);
            }
        }
        consumer.accept(matches);
    }
}
