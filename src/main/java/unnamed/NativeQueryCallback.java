/*
 * Wraps a native callback pointer. run passes suggestions to the native callback, and finalize
 * destroys it when this object is garbage-collected, so the native side stays alive while this
 * wrapper is reachable.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.autocomplete.Suggestion;

/** Enables native callbacks for suggestion providers. */
public final class NativeQueryCallback implements NativeSuggestionManager.QueryCallback {
    private final long nativePointer;

    public NativeQueryCallback(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    @Override
    protected final void finalize() {
        NativeSuggestionProvider.destroyCallback(this.nativePointer);
    }

    @Override
    public final void run(Suggestion[] suggestions) {
        NativeSuggestionProvider.runCallback(this.nativePointer, suggestions);
    }
}
