package com.opera.android.autocomplete;

import unnamed.ClassRetention;

/**
 * Receives the results of one query. Native code calls run() directly.
 */
public interface NativeSuggestionManager$QueryCallback {

    @ClassRetention
    void run(Suggestion[] suggestions);
}
