/*
 * Registers Java suggestion sources with a native suggestion manager and runs queries through it.
 * Each query gets a SessionQueryCallback, which stores changed results and the last query in this
 * session. publish then hands them to the listener as a read-only list.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionProvider;

import java.util.Collections;
import java.util.List;

/**
 * A suggestion request session.
 */
public final class SuggestionSession {

    /**
     * Starts empty; SessionQueryCallback replaces it as a whole rather than changing it.
     */
    public List results = Collections.emptyList();
    public NativeSuggestionManager manager;
    private final SuggestionResultsListener listener;
    String lastQuery;

    public SuggestionSession(SuggestionResultsListener listener,
                             NativeSuggestionManager manager) {
        this.manager = manager;
        this.listener = listener;
    }

    public final void provide(SuggestionSource suggestionSource, SuggestionType type) {
        NativeSuggestionProvider provider = IoUtils.toNativeProvider(suggestionSource);
        // Each source is registered under its type's enum name.
        this.manager.addProvider(provider, type.toString());
    }

    public final void startQuery(String query, boolean isTyped) {
        NativeSuggestionManager manager = this.manager;
        NativeSuggestionManager.QueryCallback callback = new SessionQueryCallback(this, query);
        NativeSuggestionManager.nativeQuery(manager.nativePointer, query, isTyped, callback);

    }

    public final void publish() {
        listener.onResultsChanged(lastQuery, Collections.unmodifiableList(results));
    }
}
