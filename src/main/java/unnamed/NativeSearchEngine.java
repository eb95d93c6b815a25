/*
 * Plain search engine whose name, key, icons, favourite and selected state, searches and
 * suggestion requests all go through per-engine NativeBridge calls keyed by its id.
 * SearchEngineManager.findNativeEngine looks these engines up, and in new-bar mode
 * selectNativeEngine selects one through the bridge.
 */
package unnamed;

public final class NativeSearchEngine extends AbstractSearchEngine {
  final SearchEngineManager manager;

  NativeSearchEngine(SearchEngineManager manager, int id) {
    super(id);
    this.manager = manager;
  }

  @Override
  public final String getName() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    return nativeBridge.getSearchEngineName(engineId);
  }

  @Override
  protected final void sendSearch(String query, String source, boolean isIncognito) {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    nativeBridge.searchWithEngine(engineId, query, source, 10, isIncognito);
  }

  @Override
  public final String getShortName() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    return nativeBridge.getSearchEngineShortName(engineId);
  }

  @Override
  protected final String getIconUrl() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    return nativeBridge.getSearchEngineIconUrl(engineId);
  }

  @Override
  protected final String getSelectedIconUrl() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    return nativeBridge.getSearchEngineSelectedIconUrl(engineId);
  }

  @Override
  public final boolean isFavorite() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    return nativeBridge.isSearchEngineFavorite(engineId);
  }

  @Override
  public final boolean isSelected() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    // Unlike the category engine, the native side answers for each id directly instead of through
    // one shared current id.
    return nativeBridge.isSearchEngineSelected(engineId);
  }

  @Override
  public final boolean isDefault() {
    // Always false, so isReady for these engines depends only on the pending flag.
    return false;
  }

  @Override
  protected final void requestSuggestions(String query, boolean isInteractive, NativeStringCallbacks callback) {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    // The callback is the wrapper built in the base class's fetchSuggestions.
    nativeBridge.requestSearchEngineSuggestions(engineId, query, isInteractive, callback);
  }

  @Override
  public final String getKey() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    return nativeBridge.getSearchEngineKey(engineId);
  }
}
