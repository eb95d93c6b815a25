// Stand-in for the missing native library: the natives of unnamed.NativeBridge, the engine's
// interface for search engines, history, passwords, accounts and the handlers of pushed data.
// Natives not shadowed here keep Robolectric's default (0, false, null, nothing done): the resource
// requests of the engine's program (send*, which no program makes here), the session queue and
// the unused ones.
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.Batch;
import unnamed.IndexHandler;
import unnamed.NativeCallbacks;
import unnamed.NativeDataCallbacks;
import unnamed.NativeEventCallbacks;
import unnamed.NativeSimpleCallbacks;
import unnamed.NativeStringCallbacks;
import unnamed.Notifier;
import unnamed.Probe;
import unnamed.QueryHandler;
import unnamed.RecordHandler;
import unnamed.ScanCallback;
import unnamed.StreamHandler;
import unnamed.SyncHandler;

/** Shadow of unnamed.NativeBridge. */
@Implements(className = "unnamed.NativeBridge", isInAndroidSdk = false)
public class ShadowNativeBridge {

    // Search engines. The flat table's getters are named for "category engines", the grouped
    // table's for "search engines"; each engine's icon URL is its suggestion URL.

    @Implementation
    protected void setSearchEngineObservers(NativeCallbacks callbacks, ScanCallback scanCallback) {
        SearchEngines.setObservers(callbacks, scanCallback);
    }

    @Implementation
    protected void addSearchEngine(String key, String url, String suggestUrl, boolean favorite,
            boolean isDefault, String title, byte[] icon) {
        // The icon bytes are not passed on, so no engine added by this stub carries an icon.
        SearchEngines.addFlat(key, url, suggestUrl, favorite, isDefault, title);
    }

    @Implementation
    protected void search(String category, String key, String url, String suggestUrl,
            boolean favorite, boolean isDefault, String title, byte[] icon) {
        SearchEngines.addToCategory(category, key, url, suggestUrl, favorite, isDefault, title);
    }

    @Implementation
    protected int search(String query, String name, String value, String type, byte[] data) {
        // Only the query reaches the store; name, value, type and data are ignored by this stub.
        return SearchEngines.searchWithCurrent(query);
    }

    @Implementation
    protected int searchInCategory(String category, String query, String value, String type,
            String extra, byte[] data) {
        return SearchEngines.searchInCategory(category, query);
    }

    @Implementation
    protected void searchWithEngine(int id, String key, String query, int count,
            boolean notPrivate) {
        // key, count and notPrivate are ignored here, so the search runs on the grouped table by
        // id alone.
        SearchEngines.searchGrouped(id, query);
    }

    @Implementation
    protected void searchWithCategoryEngine(int id, String key, String query, int count,
            boolean notPrivate) {
        SearchEngines.searchFlat(id, query);
    }

    @Implementation
    protected void requestSearchEngineSuggestions(int id, String query, boolean interactive,
            NativeStringCallbacks callbacks) {
        SearchEngines.requestSuggestions(true, id, query, callbacks);
    }

    @Implementation
    protected void requestCategoryEngineSuggestions(int id, String query, boolean interactive,
            NativeStringCallbacks callbacks) {
        SearchEngines.requestSuggestions(false, id, query, callbacks);
    }

    @Implementation
    protected int getCurrentCategoryEngineId() {
        return SearchEngines.currentFlatId();
    }

    @Implementation
    protected void selectSearchEngine(int id) {
        SearchEngines.selectInCategory(id);
    }

    @Implementation
    protected void selectCategoryEngine(int id) {
        SearchEngines.selectFlat(id);
    }

    @Implementation
    protected String getSearchEngineName(int id) {
        return SearchEngines.name(true, id);
    }

    @Implementation
    protected String getSearchEngineShortName(int id) {
        // In this stub the short name is the same string as the full name.
        return SearchEngines.name(true, id);
    }

    @Implementation
    protected String getSearchEngineIconUrl(int id) {
        return SearchEngines.suggestUrl(true, id);
    }

    @Implementation
    protected String getSearchEngineKey(int id) {
        return SearchEngines.key(true, id);
    }

    @Implementation
    protected boolean isSearchEngineFavorite(int id) {
        return SearchEngines.isFavorite(true, id);
    }

    @Implementation
    protected boolean isSearchEngineSelected(int id) {
        return SearchEngines.isSelected(id);
    }

    @Implementation
    protected String getCategoryEngineName(int id) {
        return SearchEngines.name(false, id);
    }

    @Implementation
    protected String getCategoryEngineShortName(int id) {
        // As with the grouped table, the short name here is the full name.
        return SearchEngines.name(false, id);
    }

    @Implementation
    protected String getCategoryEngineIconUrl(int id) {
        return SearchEngines.suggestUrl(false, id);
    }

    @Implementation
    protected String getCategoryEngineKey(int id) {
        return SearchEngines.key(false, id);
    }

    @Implementation
    protected boolean isCategoryEngineFavorite(int id) {
        return SearchEngines.isFavorite(false, id);
    }

    @Implementation
    protected boolean isCategoryEngineDefault(int id) {
        return SearchEngines.isDefault(id);
    }

    // History.

    @Implementation
    protected void addVisit(String title, String url, String originalUrl) {
        // originalUrl is dropped, so a visit is recorded under url alone.
        History.addVisit(title, url);
    }

    @Implementation
    protected int[] getEntryIds() {
        return History.entryIds();
    }

    @Implementation
    protected int[] getHistoryIds() {
        return History.mostVisitedIds();
    }

    @Implementation
    protected String getUrl(int id) {
        return History.url(id);
    }

    @Implementation
    protected String getTitle(int id) {
        return History.title(id);
    }

    @Implementation
    protected String getHistoryUrl(int id) {
        return History.url(id);
    }

    @Implementation
    protected String getHistoryTitle(int id) {
        return History.title(id);
    }

    @Implementation
    protected void deleteEntry(int id) {
        History.delete(id);
    }

    @Implementation
    protected void clearHistory() {
        History.clear();
    }

    @Implementation
    protected void addListener(RecordHandler handler) {
        History.addListener(handler);
    }

    @Implementation
    protected void removeListener(RecordHandler handler) {
        History.removeListener(handler);
    }

    /** The engine keeps no sessions of its own, so their queue is empty. */
    @Implementation
    protected int[] getPendingIds() {
        return new int[0];
    }

    // Passwords: type 0 is HTTP auth, 1 a form login.

    @Implementation
    protected void setSavePasswords(boolean save) {
        Credentials.setSavePasswords(save);
    }

    @Implementation
    protected void storeCredentials(int type, String origin, String action, String realm,
            String scheme, String usernameElement, String username, String passwordElement,
            String password, String submitElement) {
        // scheme and the form's element names are not stored; only type, origin, action, realm,
        // username and password reach the store.
        Credentials.store(type, origin, action, realm, username, password);
    }

    @Implementation
    protected String findCredentials(int type, String origin, String action, String realm,
            String scheme, String usernameElement, String passwordElement, String submitElement) {
        // Only type, origin and realm are matched; action and the element names play no part in
        // this stub's lookup.
        return Credentials.findRecord(type, origin, realm);
    }

    @Implementation
    protected String getUsername(int type, String record) {
        return Credentials.usernameOf(record);
    }

    @Implementation
    protected String getPassword(int type, String record) {
        return Credentials.passwordOf(record);
    }

    @Implementation
    protected String lookup(int type, String origin) {
        return Credentials.lookup(type, origin);
    }

    @Implementation
    protected int checkCredentials(String host, String username, String password, String action,
            boolean prompt) {
        return Credentials.check(host, username, password, action, prompt);
    }

    /** A login taken over from the older app's store: a form login of host. */
    @Implementation
    protected void addPassword(String host, String username, String password) {
        Credentials.store(1, host, null, null, username, password);
    }

    // Accounts.

    @Implementation
    protected int checkUsername(String name, NativeEventCallbacks callbacks) {
        return Accounts.checkUsername(name, callbacks);
    }

    @Implementation
    protected int createAccount(String name, String password, NativeEventCallbacks callbacks) {
        return Accounts.create(name, password, callbacks);
    }

    @Implementation
    protected int login(String name, String password, NativeEventCallbacks callbacks) {
        return Accounts.login(name, password, callbacks);
    }

    @Implementation
    protected int requestToken(String accountId, String accountName,
            NativeEventCallbacks callbacks) {
        return Accounts.requestToken(accountId, accountName, callbacks);
    }

    @Implementation
    protected void cancel(int task) {
        Accounts.cancel(task);
    }

    // The engine: its state and the handlers of data the server would push.

    @Implementation
    protected boolean isInitialized() {
        return Vm.exists();
    }

    @Implementation
    protected void shutdown() {
        Vm.shutdown();
    }

    /** The engine's URL colour data, which the server would push: none has arrived. */
    @Implementation
    protected byte[] getColorTableData() {
        return new byte[0];
    }

    @Implementation
    protected void addObserver(NativeSimpleCallbacks callbacks) {
        Vm.addStartObserver(callbacks);
    }

    @Implementation
    protected void addObserver(Probe probe) {
        Vm.addHandler(probe);
    }

    @Implementation
    protected void addHandler(SyncHandler handler) {
        Vm.addHandler(handler);
    }

    @Implementation
    protected void registerHandler(QueryHandler handler, int version) {
        // The version argument is ignored; the handler is registered like the others.
        Vm.addHandler(handler);
    }

    @Implementation
    protected void addHandler(StreamHandler handler) {
        Vm.addHandler(handler);
    }

    @Implementation
    protected void addHandler(IndexHandler handler) {
        Vm.addHandler(handler);
    }

    @Implementation
    protected void a(Notifier notifier) {
        Vm.addHandler(notifier);
    }

    @Implementation
    protected void a(Batch batch) {
        Vm.addHandler(batch);
    }

    @Implementation
    protected void a(NativeDataCallbacks callbacks, int version) {
        // version is ignored here as well.
        Vm.addHandler(callbacks);
    }
}
