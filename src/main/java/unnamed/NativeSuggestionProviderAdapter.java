/*
 * Each native query goes to the wrapped source with a new NativeCallbackConsumer, which turns the
 * source's list into the array the native callback expects.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionProvider;

/**
 * A {@link NativeSuggestionProvider} which wraps an Java {@link SuggestionSource}.
 */
public final class NativeSuggestionProviderAdapter extends NativeSuggestionProvider {

    final SuggestionSource source;

    public NativeSuggestionProviderAdapter(SuggestionSource source) {
        super();
        this.source = source;
    }

    /**
     * Left empty: the source is never told about a cancel, so a late reply still reaches the
     * callback.
     */
    @Override
    public void cancel() {
    }

    @Override
    public void query(String query, boolean isTyping, String category,
                      final NativeSuggestionManager.QueryCallback callback) {
        source.query(query, isTyping, new NativeCallbackConsumer(this, callback));
    }
}
