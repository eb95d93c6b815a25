// Stand-in for the missing native library: the natives of
// com.opera.android.autocomplete.NativeSuggestionProvider, through which a provider answers a
// query of a suggestion manager (see Suggestions).
package standin;

import com.opera.android.autocomplete.Suggestion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.autocomplete.NativeSuggestionProvider. */
@Implements(className = "com.opera.android.autocomplete.NativeSuggestionProvider",
        isInAndroidSdk = false)
public class ShadowNativeSuggestionProvider {

    @Implementation
    protected static void nativeRunCallback(long callbackPointer, Suggestion[] suggestions) {
        Suggestions.answer(callbackPointer, suggestions);
    }

    @Implementation
    protected static void nativeDestroyCallback(long callbackPointer) {
        Suggestions.destroyCallback(callbackPointer);
    }
}
