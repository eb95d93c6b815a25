/*
 * Passes a source's reply to the native query callback by copying the list into a Suggestion array
 * of the same size. Any element that is not a Suggestion throws ArrayStoreException.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.Suggestion;

import java.util.List;

final class NativeCallbackConsumer implements SuggestionConsumer {

    final NativeSuggestionProviderAdapter adapter;
    final NativeSuggestionManager.QueryCallback callback;

    NativeCallbackConsumer(NativeSuggestionProviderAdapter adapter, NativeSuggestionManager.QueryCallback callback) {
        super();
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void accept(List suggestions) {
        callback.run((Suggestion[]) suggestions.toArray(new Suggestion[suggestions.size()]));
    }
}
