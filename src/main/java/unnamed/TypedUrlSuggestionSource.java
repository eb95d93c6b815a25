/*
 * Normalizes the query and synchronously returns one TYPED suggestion, score 1500, for each known
 * domain whose key starts with the normalized text. Each suggestion's title is an http URL for
 * that domain.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Suggestion source producing suggestions based on typed URLs
 */
public final class TypedUrlSuggestionSource implements SuggestionSource {

    public TypedUrlSuggestionSource() {
    }

    @Override
    public final void query(String query, boolean isTyping, SuggestionConsumer callback) {
        String normalized = UrlUtils.normalize(query);
        // An empty prefix would match every domain, so it yields no suggestions instead.
        if (normalized.isEmpty()) {
            callback.accept(Collections.<Suggestion>emptyList());
            return;
        }

        DomainManager manager = DomainManager.getInstance();
        List<DomainInfo> domains = new ArrayList<>();
        // Sorted map: all keys starting with the prefix follow it directly
        for (Map.Entry entry : (Set<Map.Entry>) manager.domains.tailMap(normalized).entrySet()) {
            String key = (String) entry.getKey();
            // The loop stops at the first key without the prefix. For "go", the keys "go.com" and
            // "google.com" are taken, and "gp.net" ends the loop.
            if (key.length() < normalized.length() || !key.startsWith(normalized)) {
                break;
            }
            domains.add((DomainInfo) entry.getValue());
        }
        List<Suggestion> elements = new ArrayList<>(domains.size());
        for (DomainInfo domain : domains) {
            elements.add(new Suggestion(SuggestionType.TYPED,
                    domain.domain, "http://"  + domain.domain, 1500));
        }
        callback.accept(elements);
    }
}
