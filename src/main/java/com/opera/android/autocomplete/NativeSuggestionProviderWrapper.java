/*
 * Provider that holds a native provider pointer. Its query answers at once with an empty array,
 * and its cancel does nothing. The pointer stays owned here until release hands it out, and
 * finalize destroys it only while it is still nonzero.
 */
package com.opera.android.autocomplete;

import unnamed.ClassRetention;
import unnamed.NativeLinked;

@NativeLinked
class NativeSuggestionProviderWrapper extends NativeSuggestionProvider {
    private static native void nativeDestroy(long nativePointer);
    private long nativePointer;

    private NativeSuggestionProviderWrapper(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    @Override
    protected void finalize() {
        // Zero marks a pointer already handed out by release, so it is not destroyed twice.
        if (this.nativePointer != 0) {
            nativeDestroy(this.nativePointer);
        }
    }

    @ClassRetention
    public static NativeSuggestionProvider wrap(long nativePointer) {
        return new NativeSuggestionProviderWrapper(nativePointer);
    }

    @Override
    public void query(String query, boolean firstQuery, String lastSubmittedQuery, NativeSuggestionManager.QueryCallback callback) {
        // Every query completes synchronously with zero suggestions.
        callback.run(new Suggestion[0]);
    }

    @Override
    public void cancel() {
    }

    // Hands the native pointer over to the caller; finalize() will no longer destroy it.
    @ClassRetention
    public long release() {
        long pointer = this.nativePointer;
        this.nativePointer = 0;
        return pointer;
    }
}
