/*
 * Compares two feed keys by their value strings alone, so a list of keys can be sorted by value;
 * the adapter and fragment passed in are only stored.
 */
package unnamed;

import com.opera.android.recommendations.content.RecommendationsSettingsFragment;

import java.util.Comparator;

/**
 * Orders FeedKeys by value with case-sensitive String.compareTo, so "Z" sorts before "a".
 */
final class FeedKeyValueComparator implements Comparator {
    final RecommendationsAdapter adapter;
    final RecommendationsSettingsFragment fragment;
    
    FeedKeyValueComparator(RecommendationsAdapter adapter, RecommendationsSettingsFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }
    
    @Override
    public final int compare(Object left, Object right) {
        FeedKey first = (FeedKey) left;
        FeedKey second = (FeedKey) right;
        // Both arguments must be FeedKey objects with non-null values, or the cast or compareTo
        // throws. Example: "Apple" against "apple" gives 'A' minus 'a', which is -32, so "Apple"
        // sorts first.
        return first.value.compareTo(second.value);
    }
}
