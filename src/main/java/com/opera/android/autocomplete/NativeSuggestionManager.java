/*
 * Java handle for a native suggestion manager, built from a native pointer through create. Each
 * Java call forwards that pointer to a native method. Query results arrive through
 * QueryCallback.run. finalize destroys the native object when the handle is collected, so the
 * pointer must not be used after that.
 */
package com.opera.android.autocomplete;

import unnamed.ClassRetention;
import unnamed.NativeLinked;

@NativeLinked
public class NativeSuggestionManager {
    public final long nativePointer;

    private static native void nativeAddProvider(long nativePointer, NativeSuggestionProvider provider, String providerName);

    public static native void nativeCancel(long nativePointer);

    private static native void nativeDestroy(long nativePointer);

    public static native void nativeQuery(long nativePointer, String query, boolean flag, QueryCallback callback);

    private static native void nativeSetAllowPartialResult(long nativePointer, boolean allow);

    private NativeSuggestionManager(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    @ClassRetention
    private static NativeSuggestionManager create(long nativePointer) {
        return new NativeSuggestionManager(nativePointer);
    }

    @Override
    protected void finalize() {
        nativeDestroy(this.nativePointer);
    }

    /**
     * Forwards the provider and its name to the native manager under this handle's pointer.
     */
    public final void addProvider(NativeSuggestionProvider jsSuggestionProvider, String name) {
        nativeAddProvider(this.nativePointer, jsSuggestionProvider, name);
    }

    /**
     * Receives the suggestions produced for one query as a single array.
     */
    public interface QueryCallback {

        @ClassRetention
        void run(Suggestion[] suggestions);
    }
}
