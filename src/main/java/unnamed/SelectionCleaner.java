/*
 * Applies choices stored in app settings once the discover state arrives. A selected
 * country-language pair is loaded into the target and then cleared. Categories marked as removed
 * are filtered out of the batch's list, and the rest are loaded as a user change.
 * clearSelectionIfSet registers only when one of these settings exists.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class SelectionCleaner extends ResultHandler {

    SelectionCleaner(RecommendationManager components) {
        super(components);
    }

    final void clearSelectionIfSet() {
        if (readSelectedCountry() != null || readRemovedCategories() != null) {
            target.addListener(this);
        }
    }

    @Override // from ResultHandler
    protected final void handleResult(ArticleBatch result) {
        // Apply a newly selected country and clear the pending selection.
        CaseInsensitivePair country = readSelectedCountry();
        if (country != null) {
            target.loadItem(country);
            // Empty strings make readSelectedCountry return null, so the selection is applied only
            // once.
            AppSettings.getSettings().putString("discover_selected_country", "");
            AppSettings.getSettings().putString("discover_selected_language", "");
        }

        // Drop the categories the user removed.
        Set removedCategories = readRemovedCategories();
        if (removedCategories != null) {
            // An empty set loads nothing but is still cleared below.
            if (!removedCategories.isEmpty()) {
                List leftovers = new ArrayList();
                Iterator it = result.articles.iterator();
                while (it.hasNext()) {
                    FeedKey key = (FeedKey) it.next();
                    // Compares the key strings; for example, removed {"sports"} with keys sports
                    // and news leaves only news.
                    if (!removedCategories.contains(key.key)) {
                        leftovers.add(key);
                    }
                }

                target.loadCollection(leftovers, SyncTrigger.USER);
            }
            // Storing null clears the list, so the removal is applied once.
            AppSettings.getSettings().putSet("discover_removed_category_list", (Set) null);
        }
    }

    private static CaseInsensitivePair readSelectedCountry() {
        String country = AppSettings.getSettings().getString("discover_selected_country");
        String language = AppSettings.getSettings().getString("discover_selected_language");
        // Both values must be non-empty; if either is missing, nothing is applied.
        return (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(language))
                ? new CaseInsensitivePair(country, language) : null;
    }

    private static Set readRemovedCategories() {
        return AppSettings.getSettings().getSet("discover_removed_category_list", true);
    }
}
