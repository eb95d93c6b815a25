/*
 * Suggests saved favorites whose title matches the query, scored by whether the item is draggable.
 * An empty query gives no suggestions.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Provides suggestion backed by Favorites manager. */
public final class FavoritesSuggestionProvider implements SuggestionSource {
    private final FavoritesManager favorites;

    public FavoritesSuggestionProvider(FavoritesManager favorites) {
        this.favorites = favorites;
    }

    @Override
    public final void query(String query, boolean fullUrlsOnly, SuggestionConsumer consumer) {
        if (query.isEmpty()) {
            consumer.accept(Collections.<Suggestion>emptyList());
            return;
        }

        List<ThumbnailItem> bookmarks = this.favorites.findItemsByTitle(query);
        List<Suggestion> suggestions = new ArrayList<>(bookmarks.size());
        for (ThumbnailItem bookmark : bookmarks) {
            // A draggable item scores 1600, above the 1099 cap of the history providers here. Any
            // other item scores 900, below a history entry scored 1000.
            int bonus = bookmark.isDraggable() ? 1600 : 900;
            suggestions.add(new Suggestion(SuggestionType.FAVORITE,
                    bookmark.getTitle(), bookmark.getUrl(), bonus));
        }
        consumer.accept(suggestions);
    }

}
