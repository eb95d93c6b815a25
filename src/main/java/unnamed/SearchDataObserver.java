/*
 * Receives native notifications about category engines and mirrors them into SearchEngineManager's
 * engines list: onRange inserts, onTriple removes, onMove reorders, and onSelect and onIntPair
 * adjust the current engine, each followed by a listener notification. onNamedPair and onRecord
 * store a suggest URL on an engine for consumeSuggestUrl to hand out later. Positions are found by
 * id through indexOfId. currentEngine maps the native current category id back to a listed engine.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class SearchDataObserver extends NativeCallbacks {
  final SearchEngineManager manager;

  protected SearchDataObserver(SearchEngineManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onFlush() {
    NativeBridge nativeBridge = BreamEngine.instance.nativeHandle;
    String googleUrl = SearchEngineManager.GOOGLE.url;
    String googleIcon = SearchEngineManager.GOOGLE.icon;
    // Registers the GOOGLE constant's URL, icon and title as a native engine, with both flags true
    // and null for the other arguments.
    nativeBridge.addSearchEngine(null, googleUrl, googleIcon, true, true, SearchEngineManager.GOOGLE.title, null);
  }

  @Override
  public final void onNamedInt(String key, int version) {
  }

  @Override
  public final void onRange(int groupId, int afterId) {
    NativeCategoryEngine engine = this.findById(groupId);
    if (engine == null) {
      // A notification for an id that is already listed is ignored.
      NativeCategoryEngine newEngine = new NativeCategoryEngine(this.manager, groupId);
      List engines = this.manager.engines;
      // Insert right after the given engine, or first when there is none.
      engines.add(afterId < 0 ? 0 : this.indexOfId(afterId) + 1, newEngine);
      SearchEngineManager manager = this.manager;
      manager.notifyListeners();
    }
  }

  @Override
  public final void onTriple(int groupId, int count, int any) {
    NativeCategoryEngine engine = this.findById(groupId);
    if (engine != null) {
      List engines = this.manager.engines;
      engines.remove(engine);
      // The removed engine is flagged pending, so isReady reports true for it.
      engine.pending = true;
      SearchEngine current = this.manager.current;
      // If the removed engine was current, the native current category engine takes over, or null
      // if that engine is not listed.
      if (current == engine) {
        SearchEngine defaultEngine = this.currentEngine();
        this.manager.setCurrentEngine(defaultEngine);
      }
      SearchEngineManager manager = this.manager;
      manager.notifyListeners();
    }
  }

  @Override
  public final void onMove(int groupId, int any, int afterId) {
    NativeCategoryEngine engine = this.findById(groupId);
    if (engine != null) {
      List engines = this.manager.engines;
      // Removing first means the anchor index below comes from the list without this engine.
      // Example: [5, 9, 7] with onMove(5, _, 7) becomes [9, 7], 7 is at index 1, and inserting at
      // 2 gives [9, 7, 5].
      engines.remove(engine);
      if (afterId >= 0) {
        engines.add(this.indexOfId(afterId) + 1, engine);
      } else {
        // A negative afterId moves the engine to the end, unlike onRange, which puts a new engine
        // first.
        engines.add(engine);
      }
      SearchEngineManager manager = this.manager;
      manager.notifyListeners();
    }
  }

  @Override
  public final void onSelect(int groupId) {
    NativeCategoryEngine engine = this.findById(groupId);
    if (engine != null) {
      SearchEngine current = this.manager.current;
      // The current engine is replaced by the native current one only when the native side now
      // reports it as default.
      if (current == engine && engine.isDefault()) {
        SearchEngine defaultEngine = this.currentEngine();
        this.manager.setCurrentEngine(defaultEngine);
      }
      SearchEngineManager manager = this.manager;
      manager.notifyListeners();
    }
  }

  @Override
  public final void onIntPair(int groupId, int any) {
    NativeCategoryEngine engine = null;
    // Applies only when there is no current engine or the current one has id groupId; the new
    // current engine is the listed one with id any, or null if none matches.
    if (this.manager.current == null || ((AbstractSearchEngine)this.manager.current).id == groupId) {
      SearchEngineManager manager = this.manager;
      engine = this.findById(any);
      manager.setCurrentEngine(engine);
      manager = this.manager;
      manager.notifyListeners();
    }
  }

  @Override
  public final void onNamedPair(String url, int id, String label, int version) {
    NativeCategoryEngine engine = this.findById(id);
    // The id must belong to a listed engine; the URL is stored unchanged.
    engine.suggestUrl = url;
  }

  @Override
  public final void onRecord(String url, String query, String relatedQueries, int id, String related, int version) {
    NativeCategoryEngine engine = this.findById(id);
    // A URL that already holds a query or a fragment is kept as it is; otherwise the query is
    // appended after "?", so url a/s with query q=x gives a/s?q=x.
    if (url.contains("?") || url.contains("#")) {
      engine.suggestUrl = url;
    } else {
      StringBuilder builder = new StringBuilder().append(url).append("?").append(query);
      engine.suggestUrl = builder.toString();
    }
  }

  private int indexOfId(int id) {
    Iterator iterator = this.manager.engines.iterator();
    int index = 0;
    while (iterator.hasNext()) {
      // Every entry is expected to be a NativeCategoryEngine; the index counts from 0, and -1
      // means absent.
      NativeCategoryEngine engine = (NativeCategoryEngine) iterator.next();
      if (engine.id == id) {
        return index;
      }
      index++;
    }
    return -1;
  }

  private NativeCategoryEngine findById(int id) {
    int i = this.indexOfId(id);
    return i >= 0 ? (NativeCategoryEngine) this.manager.engines.get(i) : null;
  }

  public final SearchEngine currentEngine() {
    NativeCategoryEngine engine = null;
    BreamEngine breamEngine = BreamEngine.instance;
    NativeBridge nativeBridge = breamEngine.nativeHandle;
    // Returns null when the native current id is not in the list.
    int currentId = nativeBridge.getCurrentCategoryEngineId();
    engine = this.findById(currentId);
    return engine;
  }
}
