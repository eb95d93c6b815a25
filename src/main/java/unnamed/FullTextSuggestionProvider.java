package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Provides suggestion backed by in-memory full text index. */
public final class FullTextSuggestionProvider extends BaseSuggestionProvider {
    @Override
    public final void query(String query, boolean fullUrlsOnly, SuggestionConsumer consumer) {
        // Queries shorter than 3 characters yield no suggestions.
        if (query.length() < 3) {
            consumer.accept(Collections.<Suggestion>emptyList());
            return;
        }

        SearchIndex historyIndex = HistoryManager.getInstance().urlIndex;
        List<String> queryWords = historyIndex.lookupWords(query);

        // List all entries matching the query words
        Set<Object> matches = new HashSet<>();
        // Marks the first word, whose matches seed the set. An empty word list leaves matches
        // empty.
        boolean first = true;
        for (int i = 0; i < queryWords.size(); i++) {
            // A null result means the word matches nothing, which empties the whole AND.
            Set<Object> matchesForWord = historyIndex.getByPrefix(queryWords.get(i),
                    new ProxyStringPredicate(historyIndex, (byte) 0));

            // All words are a strict logical AND, so if one of the query words
            // doesn't match anything we can bail out early.
            if (matchesForWord == null) {
                matches = new HashSet<>();
                break;
            } else if (first) {
                first = false;
                matches.addAll(matchesForWord);
            } else {
                // only retain entries that match the current word
                matches.retainAll(matchesForWord);
            }
        }

        // If the for loop completed, matches contains all matches
        // If the for loop was interrupted, matches is empty
        final List locations = historyIndex.trie.buildTree(query.toLowerCase()).children;

        // Keeps only the entries whose URL matches the locations found for the whole lower-cased
        // query.
        List<ObjectListPair> candidates = new ArrayList<>();
        for (Object key : matches) {
            String url = (String) historyIndex.objectKeys.get(key);
            List wordMatches = historyIndex.trie.search(url, locations);

            // Null means the URL did not match
            if (wordMatches == null) continue;
            candidates.add(new ObjectListPair(key, wordMatches));
        }

        List<Suggestion> result = new ArrayList<>(candidates.size());
        for (ObjectListPair match : candidates) {
            // Every index key must be a NativeHistoryEntry, or this cast throws.
            NativeHistoryEntry entry = (NativeHistoryEntry) match.object;
            // Base 850 if the URL is a favorite, else 701, plus visits, capped at 1099. Example:
            // 10 visits, not a favorite, gives 711.
            int score = AppServices.getFavoritesManager().findItemByUrl(entry.getUrl()) != null ? 850 : 701;
            score = Math.min(1099, entry.visitCount + score);
            result.add(toSuggestion(entry, score));
        }

        consumer.accept(result);
    }
}
