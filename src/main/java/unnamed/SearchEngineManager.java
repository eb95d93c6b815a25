/*
 * Process-wide holder of the search engines and the current engine. It runs in two modes chosen by
 * NewSearchBar.isEnabled(). With the new bar, engines are grouped by category key in groups, and
 * categoryEngines is the list for currentKey. Otherwise the flat engines list, filled by
 * SearchDataObserver, is used. Every change of current engine goes through setCurrentEngine, which
 * posts a SelectionChange and notifies the Reporter listeners. The manager also creates the
 * suggestion manager and the suggestion list adapters on demand.
 */
package unnamed;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.opera.android.NativeMini;
import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.search.NewSearchBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SearchEngineManager implements ItemProvider {
  static final LinkEntry GOOGLE;

  static {
    // Built-in entry holding a title, a search URL template and a suggest URL template;
    // SearchDataObserver.onFlush registers it with the native side.
    GOOGLE = new LinkEntry("Google",
      "http://www.google.com/m?q=%s&client=YOUR_CLIENT_ID&channel=new",
      "http://clients1.google.com/complete/search?client=YOUR_SUGGEST_CLIENT_ID&hl=#{locale}&q=#{query}|3");
  }

  private SearchDataObserver observer;
  private AdAdapter appsProvider;
  private CoolDialAdapter webProvider;
  private BaseActivity providerActivity;
  private static SearchEngineManager instance;

  private final List listeners;
  protected final List engines;

  final NativeSearchEngine findNativeEngine(int id) {
    // Searches only the current category's list and casts the match, so that list is expected to
    // hold NativeSearchEngine objects; returns null when no id matches.
    for (SearchEngine engine : (List<SearchEngine>)this.categoryEngines) {
      if (engine.getId() == id) {
        return (NativeSearchEngine)engine;
      }
    }
    return null;
  }

  static boolean isAppsCategory(String category) {
    return "_apps_".equals(category);
  }

  protected SearchEngineManager() {
    this.listeners = new ArrayList();
    // Both lists exist before the observer is created, since the observer reads and edits engines.
    this.engines = new LinkedList();
    this.observer = new SearchDataObserver(this);
    BreamEngine breamEngine = BreamEngine.instance;
    NativeBridge bridge = breamEngine.nativeHandle;
    TabListCallback callback = new TabListCallback(this);
    // Observers are registered before the initial engine is resolved, so native callbacks can
    // already reach this manager.
    bridge.setSearchEngineObservers(this.observer, callback);
    // In new-bar mode, setCategory inside resolveInitialEngine has already set a current engine,
    // and this call changes it only if defaultEngine answers differently the second time.
    this.setCurrentEngine(this.resolveInitialEngine());
  }

  protected final void notifyListeners() {
    for (Reporter reporter : (List<Reporter>)this.listeners) {
      reporter.onSearchEnginesChanged();
    }
  }

  private NativeSuggestionManager suggestionManager;
  public SearchEngine current;
  public List categoryEngines;
  public String currentKey;
  Map groups;

  public static SearchEngineManager getInstance() {
    return instance;
  }

  public static void init() {
    // Replaces any existing instance, while ensureInitialized creates one only when none exists.
    instance = new SearchEngineManager();
  }

  /**
   * Creates the instance if init has not run yet.
   */
  public static void ensureInitialized() {
    if (instance == null) {
      init();
    }
  }

  /**
   * Marks every engine of the category groups as stale, before a scan replaces them.
   */
  static void resetEngines(SearchEngineManager manager) {
    // Does nothing before groups is set; each engine must be an AbstractSearchEngine.
    if (manager.groups != null) {
      for (List engines : (Iterable<List>) manager.groups.values()) {
        for (Object engine : engines) {
          ((AbstractSearchEngine) engine).pending = true;
        }
      }
    }
  }

  public static boolean isAvailable() {
    return true;
  }

  public final void addListener(Reporter listener) {
    this.listeners.add(listener);
    // A new listener is told about the current state at once, before any later change.
    listener.onSearchEnginesChanged();
  }

  public final void removeListener(Reporter listener) {
    this.listeners.remove(listener);
  }

  public final void search(String segment1, String segment2, String segment3) {
    if (NewSearchBar.isEnabled()) {
      // In new-bar mode the search always goes to the first category key, not to currentKey.
      String key = this.getDefaultKey();
      BreamEngine breamEngine = BreamEngine.instance;
      NativeBridge nativeBridge = breamEngine.nativeHandle;
      String query = segment1;

      // segment3 is passed before segment2 in both native calls.
      nativeBridge.searchInCategory(key, query, null, segment3, segment2, null);
      return;
    }

    BreamEngine breamEngine = BreamEngine.instance;
    NativeBridge nativeBridge = breamEngine.nativeHandle;
    nativeBridge.search(segment1, null, segment3, segment2, null);
  }

  static void searchNative(String query, String suggestUrl, String engineName) {
    BreamEngine breamEngine = BreamEngine.instance;
    NativeBridge nativeBridge = breamEngine.nativeHandle;
    nativeBridge.searchInCategory(engineName, query, null, null, suggestUrl, null);
  }

  @Override
  public final SearchEngine getItem() {
    return this.current;
  }

  public final void setCurrentEngine(SearchEngine engine) {
    if (engine != this.current) {
      SearchEngine prevAbstract = this.current;
      // The previous engine counts as a null name when it is absent or ready, and otherwise by its
      // short name; the flag is true when that differs from the new engine's short name. Example:
      // a not-ready engine named A replaced by one named B gives true, and replaced by another
      // named A gives false.
      boolean selectionChanged = !TextUtils.equals(prevAbstract == null || prevAbstract.isReady() ? null : prevAbstract.getShortName(), engine == null ? null : engine.getShortName());
      // Assigned before the category switch, so the nested setCategory matches names against the
      // new engine.
      this.current = engine;
      if (NewSearchBar.isEnabled()) {
        // An engine taken from categoryEngines skips the group search, which is why the
        // setCurrentEngine call made by setCategory does not start another switch.
        if (!this.categoryEngines.contains(engine)) {
          // Switch to the category that holds the new engine.
          for (Map.Entry entry : (Set<Map.Entry>)this.groups.entrySet()) {
            if (((List)entry.getValue()).contains(engine)) {
              this.setCategory((String)entry.getKey(), false);
              break;
            }
          }
        }
      }
      EventBus.dispatchEvent(new SelectionChange(selectionChanged));
      this.notifyListeners();
    }
  }

  public final void refreshCurrentEngine() {
    List candidates;
    if (NewSearchBar.isEnabled()) {
      candidates = this.categoryEngines;
    } else {
      candidates = this.engines;
    }
    // Nothing happens while the current engine is still in the active list.
    if (!candidates.contains(this.current)) {
      // First tries an engine with the same key in the active list, then falls back to the mode's
      // default engine.
      SearchEngine engine = this.current == null ? null : findEngineIn(candidates, this.current.getKey());
      if (engine == null) {
        if (NewSearchBar.isEnabled()) {
          engine = this.defaultEngine();
        } else {
          engine = this.observer.currentEngine();
        }
      }
      this.setCurrentEngine(engine);
    }
  }

  public static void selectNativeEngine(SearchEngine engine) {
    if (NewSearchBar.isEnabled()) {
      NativeSearchEngine nativeEngine = (NativeSearchEngine)engine;
      // New-bar mode selects through the plain-engine call and the other mode through the category
      // call, so the argument must be of the matching class.
      BreamEngine.instance.nativeHandle.selectSearchEngine(nativeEngine.id);
    } else {
      NativeCategoryEngine categoryEngine = (NativeCategoryEngine)engine;
      BreamEngine.instance.nativeHandle.selectCategoryEngine(categoryEngine.id);
    }
  }

  public final SearchEngine findEngine(String key) {
    SearchEngine engine;
    if (NewSearchBar.isEnabled()) {
      // Groups are searched in the map's iteration order, and the first key match is returned.
      Iterator iterator = this.groups.values().iterator();
      while (iterator.hasNext()) {
        List engines = (List)iterator.next();
        engine = findEngineIn(engines, key);
        if (engine != null) {
          return engine;
        }
      }
      return null;
    }
    engine = findEngineIn(this.engines, key);
    return engine;
  }

  private static SearchEngine findEngineIn(List engines, String key) {
    Iterator iterator = engines.iterator();
    SearchEngine engine;
    while (iterator.hasNext()) {
      engine = (SearchEngine)iterator.next();
      // Each engine must have a non-null key; a null key argument matches nothing.
      if (engine.getKey().equals(key)) {
        return engine;
      }
    }
    engine = null;
    return engine;
  }

  public final List getEngines() {
    return this.engines;
  }

  public final String getDefaultKey() {
    // Takes the first key in the key set's iteration order; an empty map makes the [0] access
    // throw.
    return (String)this.getKeys().toArray()[0];
  }

  public final Set getKeys() {
    return this.groups.keySet();
  }

  public final void setCategory(String category, boolean trackSwitch) {
    SearchEngine engine;
    this.currentKey = category;
    // The category must be a key of groups, because the list found here is iterated and used as
    // the new active list.
    this.categoryEngines = (List)this.groups.get(category);
    SearchEngine current = this.current;
    if (current == null) {
      engine = null;
    } else {
      // Keep an engine with the same name if the new category has one.
      String selectedName = current.getName();
      Iterator iterator = this.categoryEngines.iterator();
      do {
        if (!iterator.hasNext()) {
          engine = null;
          break;
        }
        engine = (SearchEngine)iterator.next();
      } while (!engine.getName().equalsIgnoreCase(selectedName));
    }
    // With no name match, or no current engine, the category's default is used; the event then
    // carries whether this switch is tracked.
    this.setCurrentEngine(engine == null ? this.defaultEngine() : engine);
    EventBus.dispatchEvent(new ToggleOption(category, trackSwitch, (byte) 0));
  }

  /**
   * The engine to fall back on: the category default in new-bar mode, else the engine the native
   * side marks current.
   */
  public final SearchEngine getDefaultEngine() {
    return NewSearchBar.isEnabled() ? this.defaultEngine() : this.observer.currentEngine();
  }

  final SearchEngine defaultEngine() {
    SearchEngine engine;
    // Returns the first engine reporting isSelected, else the first in the list; an empty list
    // makes get(0) throw.
    Iterator iterator = this.categoryEngines.iterator();
    do {
      if (!iterator.hasNext()) {
        engine = (SearchEngine) this.categoryEngines.get(0);
        return engine;
      }
      engine = (SearchEngine) iterator.next();
    } while (!engine.isSelected());
    return engine;
  }

  public final int getEngineCount() {
    return this.engines.size();
  }

  /**
   * Counts the engines in the flat list whose isFavorite is true.
   */
  public final int countEnabled() {
    int count = 0;
    Iterator iterator = this.engines.iterator();
    while (true) {
      SearchEngine engine;
      do {
        if (!iterator.hasNext()) {
          return count;
        }
        engine = (SearchEngine)iterator.next();
      } while (!engine.isFavorite());
      ++count;
    }
  }

  public final SearchEngine getEngineAt(int index) {
    // Indexes outside 0..size-1 give null instead of throwing.
    if (index >= 0) {
      int size = this.engines.size();
      if (index < size) {
        return (SearchEngine)this.engines.get(index);
      }
    }
    return null;
  }

  public final SearchEngine resolveInitialEngine() {
    SearchEngine engine;
    if (NewSearchBar.isEnabled()) {
      // Switching to the first category also sets categoryEngines, which defaultEngine reads next.
      this.setCategory(this.getDefaultKey(), false);
      engine = this.defaultEngine();
    } else {
      engine = this.observer.currentEngine();
    }
    return engine;
  }

  public final NativeSuggestionManager getSuggestionManager() {
    // Created and registered only on first use; later calls reuse the same manager.
    if (this.suggestionManager == null) {
      this.suggestionManager = NativeMini.createSuggestionManager();
      IoUtils.register(this.suggestionManager);
    }
    return this.suggestionManager;
  }

  public static int getMaxSuggestions() {
    return 10;
  }

  public final RecyclerView.Adapter createSuggestionProvider(BaseActivity activity) {
    RecyclerView.Adapter provider;
    // Cached adapters belong to one activity; a different activity drops both, so new ones are
    // built for it.
    if (activity != this.providerActivity) {
      this.appsProvider = null;
      this.webProvider = null;
      this.providerActivity = activity;
    }
    // Example: with the new bar, _apps_ on SDK 14 or later gets the apps adapter, _images_ gets
    // null, and _web_ gets the web adapter, as does any category with the old bar. On SDK below
    // 14, _apps_ falls through to the null branch.
    if (NewSearchBar.isEnabled() && "_apps_".equals(this.currentKey) && Build.VERSION.SDK_INT >= 14) {
      // Each provider is built once per activity and kept for later calls with the same activity.
      if (this.appsProvider == null) {
        this.appsProvider = new AdAdapter(activity);
      }
      provider = this.appsProvider;
    } else if (NewSearchBar.isEnabled() && !"_web_".equals(this.currentKey)) {
      provider = null;
    } else {
      if (this.webProvider == null) {
        this.webProvider = new CoolDialAdapter(activity);
      }
      provider = this.webProvider;
    }
    return provider;
  }
}
