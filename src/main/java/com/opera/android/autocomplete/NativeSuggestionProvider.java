/*
 * Base type for suggestion sources driven through a native callback pointer. Subclasses implement
 * query and cancel. The static helpers wrap a callback pointer as a QueryCallback, or forward
 * results and destruction for that pointer to native code.
 */
package com.opera.android.autocomplete;

import unnamed.ClassRetention;
import unnamed.NativeLinked;
import unnamed.NativeQueryCallback;

@NativeLinked
public abstract class NativeSuggestionProvider {
    private static native void nativeDestroyCallback(long callbackPtr);

    private static native void nativeRunCallback(long callbackPtr, Suggestion[] suggestions);

    @ClassRetention
    public abstract void cancel();

    @ClassRetention
    public abstract void query(String query, boolean firstQuery, String lastSubmittedQuery, NativeSuggestionManager.QueryCallback callback);

    /**
     * Delivers the suggestions to the native callback identified by callbackPtr.
     */
    public static void runCallback(long callbackPtr, Suggestion[] suggestions) {
        nativeRunCallback(callbackPtr, suggestions);
    }

    public static void destroyCallback(long callbackPtr) {
        nativeDestroyCallback(callbackPtr);
    }

    /**
     * Wraps the raw pointer in a NativeQueryCallback so Java providers can answer through the
     * QueryCallback interface.
     */
    @ClassRetention
    public static NativeSuggestionManager.QueryCallback createCallback(long callbackPtr) {
        return new NativeQueryCallback(callbackPtr);
    }
}
