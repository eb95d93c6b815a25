package com.opera.android.autocomplete;

import unnamed.InvokedFromNative;

/**
 * Receives the results of one query. Native code calls run() directly.
 */
public interface NativeSuggestionManager$QueryCallback {

    @InvokedFromNative
    void run(Suggestion[] suggestions);
}
