package com.opera.android;

import android.content.Context;

import com.opera.android.autocomplete.NativeSuggestionManager;

/**
 * Entry points of the main native library (libmini.so). Usable only after NativeLibraryLoadTask
 * has loaded the library.
 */
public final class NativeMini {
    private NativeMini() {
    }

    /** Sets the library up right after it is loaded. */
    public static native void init(Context context);

    /** Opens the library's data under appDir. False when that fails. */
    public static native boolean initLibrary(String appDir);

    /** A suggestion manager that merges the search engine's suggestions with the providers'. */
    public static native NativeSuggestionManager createSuggestionManager();

    /** A suggestion manager with no providers of its own; callers add them. */
    public static native NativeSuggestionManager createEmptySuggestionManager();
}
