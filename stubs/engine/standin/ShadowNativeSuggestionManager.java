// Stand-in for the missing native library: the natives of
// com.opera.android.autocomplete.NativeSuggestionManager, a suggestion manager of libmini (see
// Suggestions). Providers answer through NativeQueryCallback, whose pointer leads back here.
package standin;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.autocomplete.Suggestion;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.autocomplete.NativeSuggestionManager. */
@Implements(className = "com.opera.android.autocomplete.NativeSuggestionManager",
        isInAndroidSdk = false)
public class ShadowNativeSuggestionManager {
    /** Queries the app's providers and hands merged results to its callbacks. */
    private static final Suggestions.Host HOST = new Suggestions.Host() {
        @Override
        public void query(Object provider, String query, boolean typed, String lastQuery,
                long callbackPointer) {
            ((NativeSuggestionProvider) provider).query(query, typed, lastQuery,
                    NativeSuggestionProvider.createCallback(callbackPointer));
        }

        @Override
        public void cancel(Object provider) {
            ((NativeSuggestionProvider) provider).cancel();
        }

        @Override
        public String keyOf(Object suggestion) {
            return ((Suggestion) suggestion).getString();
        }

        @Override
        public void deliver(Object callback, List<Object> merged) {
            ((NativeSuggestionManager.QueryCallback) callback)
                    .run(merged.toArray(new Suggestion[0]));
        }
    };

    @Implementation
    protected static void nativeAddProvider(long pointer, NativeSuggestionProvider provider,
            String name) {
        Suggestions.addProvider(pointer, provider);
    }

    @Implementation
    protected static void nativeQuery(long pointer, String query, boolean typed,
            NativeSuggestionManager.QueryCallback callback) {
        Suggestions.query(pointer, query, typed, callback, HOST);
    }

    @Implementation
    protected static void nativeCancel(long pointer) {
        Suggestions.cancel(pointer);
    }

    @Implementation
    protected static void nativeSetAllowPartialResult(long pointer, boolean allow) {
        Suggestions.setPartialResults(pointer, allow);
    }

    @Implementation
    protected static void nativeDestroy(long pointer) {
        Suggestions.destroyManager(pointer);
    }
}
