/*
 * Category search engine backed entirely by the native bridge: each getter and action passes this
 * engine's id to the matching NativeBridge call and returns the answer unchanged, so nothing is
 * cached on the Java side. SearchDataObserver creates, orders and removes these engines in
 * SearchEngineManager's list as native notifications arrive.
 */
package unnamed;

public final class NativeCategoryEngine extends AbstractSearchEngine {
  final SearchEngineManager manager;

  NativeCategoryEngine(SearchEngineManager manager, int id) {
    super(id);
    this.manager = manager;
  }

  @Override
  public final String getName() {
    // The bridge is read from BreamEngine.instance on every call, so it must exist whenever any
    // method here runs.
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    return nativeBridge.getCategoryEngineName(engineId);
  }

  @Override
  protected final void sendSearch(String query, String source, boolean isIncognito) {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    nativeBridge.searchWithCategoryEngine(engineId, query, source, 10, isIncognito);
  }

  @Override
  public final String getShortName() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    return nativeBridge.getCategoryEngineShortName(engineId);
  }

  @Override
  protected final String getIconUrl() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    return nativeBridge.getCategoryEngineIconUrl(engineId);
  }

  @Override
  protected final String getSelectedIconUrl() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    return nativeBridge.getCategoryEngineSelectedIconUrl(engineId);
  }

  @Override
  public final boolean isFavorite() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    return nativeBridge.isCategoryEngineFavorite(engineId);
  }

  @Override
  public final boolean isSelected() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    // Only the engine whose id equals the single native current category id reports true.
    int activeEngineId = nativeBridge.getCurrentCategoryEngineId();
    int engineId = this.id;
    return activeEngineId == engineId;
  }

  @Override
  public final boolean isDefault() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    // The native answer here also makes isReady true in the base class.
    return nativeBridge.isCategoryEngineDefault(engineId);
  }

  @Override
  protected final void requestSuggestions(String query, boolean isInteractive, NativeStringCallbacks callback) {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    // The callback is the NativeSuggestionsCallback wrapper built in fetchSuggestions.
    nativeBridge.requestCategoryEngineSuggestions(engineId, query, isInteractive, callback);
  }

  @Override
  public final String getKey() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    int engineId = this.id;
    // The key returned here is what SearchEngineManager.findEngineIn matches on, so it should be
    // non-null.
    return nativeBridge.getCategoryEngineKey(engineId);
  }
}
