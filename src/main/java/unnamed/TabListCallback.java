/*
 * Rebuilds the SearchEngineManager's engine groups from scan callbacks. start marks every earlier
 * engine pending and replaces groups with an empty ordered map. logEntry adds native engines by
 * tab name, logDetail and logFull set suggest URLs, and setLevel removes one engine. stop selects
 * the default category, posts a refresh event and notifies listeners. logEntry and setLevel read
 * groups without a null check, so they must follow start.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class TabListCallback extends ScanCallback {
    final SearchEngineManager owner;
    final Set validTabNames;

    protected TabListCallback(SearchEngineManager manager) {
        // Wrapped tab names that logEntry accepts; any other wrapped name is dropped.
        validTabNames = new HashSet(
                Arrays.asList(
                        TextUtils.split("_apps_,_images_,_news_,_shopping_,_video_,_web_", ",")
                )
        );
        owner = manager;
    }

    @Override
    public final void start() {
        SearchEngineManager.resetEngines(owner);
        // groups is null before the first scan, so there is nothing to mark.
        if (owner.groups != null) {
            for (List<SearchEngine> engines : (Iterable<List<SearchEngine>>) owner.groups.values()) {
                for (Object obj : engines) {
                    ((NativeSearchEngine) ((SearchEngine) obj)).pending = true;
                }
            }
        }
        // LinkedHashMap keeps tabs in the order their first engine was logged.
        owner.groups = new LinkedHashMap<String, List<SearchEngine>>();
    }

    @Override
    public final void stop() {
        owner.setCategory(owner.getDefaultKey(), false);
        EventBus.dispatchEvent(new SearchRefreshEvent());
        owner.notifyListeners();
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (!enabled) {
            // When disabled, passes the GOOGLE engine's url, icon and title to the native handle
            // for the _web_ tab.
            BreamEngine.instance.nativeHandle.search("_web_", null, SearchEngineManager.GOOGLE.url,
                    SearchEngineManager.GOOGLE.icon, true, true,
                    SearchEngineManager.GOOGLE.title, null);
        }
    }

    @Override
    public final void logEntry(String tabName, int engineId) {
        // Names that isWrapped accepts pass only if they are listed in validTabNames; all other
        // names pass this test.
        if (!ReservedTitleResolver.isWrapped(tabName) || validTabNames.contains(tabName)) {
            // Restricted keys are kept only while SearchEngineManager.isAvailable() is true. Otherwise the
            // entry is dropped.
            if (!SearchEngineManager.isAppsCategory(tabName) || SearchEngineManager.isAvailable()) {
                NativeSearchEngine engine = new NativeSearchEngine(owner, engineId);
                // An empty or null tab name is filed under the default key.
                if (TextUtils.isEmpty(tabName)) {
                    tabName = owner.getDefaultKey();
                }
                List engines = (List) owner.groups.get(tabName);
                // A tab's list is created on first use, so each tab holds its engines in log
                // order.
                if (engines == null) {
                    engines = new LinkedList();
                    owner.groups.put(tabName, engines);
                }
                engines.add(engine);
            }
        }
    }

    @Override
    public final void setLevel(int levelId) {
        Iterator iter = owner.groups.values().iterator();
        // only the first engine with the given id is removed
        search:
        while (iter.hasNext()) {
            List engines = (List) iter.next();
            Iterator it = engines.iterator();
            while (it.hasNext()) {
                Object engineObj = it.next();
                if (((SearchEngine) engineObj).getId() == levelId) {
                    ((AbstractSearchEngine) ((SearchEngine) engineObj)).pending = true;
                    engines.remove(engineObj);
                    break search;
                }
            }
        }
        // If the removed engine was current, the default engine takes over; listeners are notified
        // in either case.
        if (owner.current.getId() == levelId) {
            owner.setCurrentEngine(owner.defaultEngine());
        }
        owner.notifyListeners();
    }

    @Override
    public final void logDetail(String suggestUrl, int engineId, String param3, int param4) {
        owner.findNativeEngine(engineId).suggestUrl = suggestUrl;
    }

    @Override
    public final void logFull(String baseUrl, String searchParam, String param3, int engineId, String param5, int param6) {
        NativeSearchEngine engine = owner.findNativeEngine(engineId);
        // Example: base "/find" with param "q=" gives "/find?q="; a base that already holds ? or #
        // is used as it is.
        if (baseUrl.contains("?") || baseUrl.contains("#")) {
            engine.suggestUrl = baseUrl;
        } else {
            engine.suggestUrl = baseUrl + "?" + searchParam;
        }
    }
}
