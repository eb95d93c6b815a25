/*
 * Maps six reserved category keys, ignoring case, to their localized string resources and returns
 * null for any other key; capitalize always returns null. Example: "_Images_" yields the images
 * title and "_maps_" yields null.
 */
package unnamed;

import android.content.res.Resources;

public final class SearchCategoryTitles extends ReservedTitleResolver {
  private SearchCategoryTitles() {}

  /**
   * Public constructor; the byte marker is ignored.
   */
  public SearchCategoryTitles(byte marker) {
    this();
  }

  @Override
  public final String lookup(String key, Resources resources) {
    // key must be non-null, since equalsIgnoreCase is called on it.
    if (key.equalsIgnoreCase("_web_")) {
      return resources.getString(R.string.search_bar_category_web);
    } else if (key.equalsIgnoreCase("_images_")) {
      return resources.getString(R.string.search_bar_category_images);
    } else if (key.equalsIgnoreCase("_shopping_")) {
      return resources.getString(R.string.search_bar_category_shopping);
    } else if (key.equalsIgnoreCase("_video_")) {
      return resources.getString(R.string.search_bar_category_video);
    } else if (key.equalsIgnoreCase("_apps_")) {
      return resources.getString(R.string.search_bar_category_apps);
    } else if (key.equalsIgnoreCase("_news_")) {
      return resources.getString(R.string.search_bar_category_news);
    } else {
      return null;
    }
  }

  @Override
  public final String capitalize(String key) {
    return null;
  }
}
