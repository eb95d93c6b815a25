/*
 * Contract shared by the search engines: identity and display data (id, key, names, icons), state
 * flags, a search that yields a suggest URL, and fetching suggestions through a callback.
 * AbstractSearchEngine implements the parts common to the native engine classes.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface SearchEngine {
  String consumeSuggestUrl(String query, String source, boolean isIncognito);
  void fetchSuggestions(String query, boolean isInteractive, SearchEngineSuggestionsCallback callback);
  Drawable getIcon(Context context);
  int getId();
  String getKey();
  String getName();
  String getShortName();
  Drawable getSelectedIcon(Context context);
  boolean hasSelectedUrl();
  boolean hasSuggestUrl();
  boolean isDefault();
  boolean isFavorite();
  boolean isReady();
  boolean isSelected();
}
