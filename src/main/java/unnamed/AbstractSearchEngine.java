/*
 * Base for search engines identified by an int id: subclasses supply names, icon URLs, searches
 * and suggestion requests, and this class builds the shared behaviour on top of them.
 * consumeSuggestUrl runs a search, then hands out and clears the suggestUrl field, which
 * SearchDataObserver fills from native callbacks. Icons are decoded from the file behind their URL
 * and kept in the ResourceCache. When there is no URL or no readable file, a tinted default
 * drawable is used instead. The pending flag is set by the observer when an engine is dropped or
 * reset, and it feeds isReady.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public abstract class AbstractSearchEngine implements SearchEngine {
  /**
   * Written by SearchDataObserver.onNamedPair and onRecord and cleared by consumeSuggestUrl, so it
   * holds at most one waiting URL per engine.
   */
  public String suggestUrl;
  protected final int id;
  /**
   * Set to true by SearchDataObserver.onTriple and SearchEngineManager.resetEngines; isReady
   * reports true while it is set.
   */
  boolean pending;
  AbstractSearchEngine(int id) {
    this.id = id;
  }

  @Override
  public final String consumeSuggestUrl(String query, String source, boolean isIncognito) {
    // The search must run first: the value read next is whatever suggestUrl holds once sendSearch
    // returns, which is null if nothing set it.
    this.sendSearch(query, source, isIncognito);
    String suggestUrl = this.suggestUrl;
    // Clearing the field means a URL already handed out is not returned by a later call.
    this.suggestUrl = null;
    return suggestUrl;
  }

  @Override
  public final Drawable getIcon(Context context) {
    String url = this.getIconUrl();
    Drawable drawable = loadIcon(context, url);
    // A null URL and an unreadable file both land here and get the unselected default icon.
    if (drawable == null) {
      drawable = defaultIcon(context, false);
    }
    return drawable;
  }

  protected abstract String getIconUrl();

  @Override
  public final Drawable getSelectedIcon(Context context) {
    String url = this.getSelectedIconUrl();
    Drawable drawable = loadIcon(context, url);
    if (drawable == null) {
      drawable = defaultIcon(context, true);
    }
    return drawable;
  }

  protected abstract String getSelectedIconUrl();

  @Override
  public final boolean hasSuggestUrl() {
    return this.getIconUrl() != null;
  }

  @Override
  public final boolean hasSelectedUrl() {
    return this.getSelectedIconUrl() != null;
  }

  // Loads the icon bitmap through the shared resource cache.
  private static Drawable loadIcon(Context context, String url) {
    Drawable drawable;
    if (url == null) {
      drawable = null;
    } else {
      Bitmap bitmap = null;
      // inScaled false keeps the bitmap at the file's pixel size instead of scaling it for screen
      // density.
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inScaled = false;
      String filePath = PlatformBridge.getFilePath(url);
      // The cache key is the resolved file path, so URLs that resolve to the same path share one
      // bitmap.
      CacheKey key = new CacheKey(filePath);
      ResourceCache cache = ResourceCache.getInstance();
      ThumbnailValue entry = (ThumbnailValue)cache.get(key);
      if (entry != null) {
        bitmap = entry.bitmap;
      } else {
        bitmap = BitmapFactory.decodeFile(filePath, options);
        // Only a successful decode is cached; a missing or unreadable file is tried again on the
        // next call.
        if (bitmap != null) {
          cache.put(key, new ThumbnailValue(bitmap));
        }
      }
      drawable = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
    }
    return drawable;
  }

  private static Drawable defaultIcon(Context context, boolean selected) {
    // mutate() gives this drawable its own state, so the colour set below does not change other
    // users of the same resource.
    StyledDrawable drawable = (StyledDrawable) DrawableUtils.getDrawable(context, 2131559015).mutate();
    int colorRes = selected ? R.color.search_engine_selected_color : R.color.search_engine_color;
    int color = ContextCompat.getColor(context, colorRes);
    drawable.setColor(color);
    return drawable;
  }

  @Override
  public final void fetchSuggestions(String query, boolean isInteractive, SearchEngineSuggestionsCallback callback) {
    // The native side answers through this wrapper, which holds this engine and the caller's
    // callback.
    NativeSuggestionsCallback bridgCallback = new NativeSuggestionsCallback(this, callback);
    this.requestSuggestions(query, isInteractive, bridgCallback);
  }

  @Override
  public final int getId() {
    return this.id;
  }

  @Override
  public final boolean isReady() {
    // Ready when the observer has flagged the engine pending or the subclass reports it as the
    // default.
    return this.pending || this.isDefault();
  }

  protected abstract void requestSuggestions(String query, boolean isInteractive, NativeStringCallbacks callback);

  protected abstract void sendSearch(String query, String source, boolean isIncognito);

  @Override
  public abstract boolean isDefault();
}
