/*
 * Declares the Java face of a JNI library: an object holding a native pointer plus a large set of
 * native methods, so all behaviour beyond the constructor lives in native code. The signatures fix
 * the argument types and order the native side receives, and several methods hand Java callback
 * objects over for the native side to hold or call.
 */
package unnamed;

public class NativeBridge {

    /**
     * Private and final, and not read by any Java code here; native code can reach it through JNI
     * field access.
     */
    @ClassRetention
    private final long nativePointer;

    /**
     * Package-private, so only classes in this package can create a bridge; the pointer is stored
     * before the native call below runs.
     */
    NativeBridge(long nativePointer) {
        this.nativePointer = nativePointer;
        this.u();
    }

    private native void u();
    public native int getCurrentCategoryEngineId();
    /**
     * These two, createAccount and requestToken share one shape: two strings plus a
     * NativeEventCallbacks, returning an int.
     */
    public native int checkUsername(String name, NativeEventCallbacks callbacks);
    public native int login(String scope, String name, NativeEventCallbacks callbacks);
    public native int searchInCategory(String key, String name, String value, String type, String extra, byte[] data);
    public native int checkCredentials(String key, String name, String value, String type, boolean enabled);
    public native int search(String key, String name, String value, String type, byte[] data);
    public native String lookup(int id, String name);
    /**
     * Takes the same form fields, in the same order, as storeCredentials, minus the username and
     * password values that storeCredentials interleaves with them.
     */
    public native String findCredentials(int type, String origin, String action, String realm, String scheme, String usernameElement, String passwordElement, String submitElement);
    public native String a(long handle, int id);
    public native String a(String text);
    public native void cancel(int id);
    public native void a(int id, int value);
    public native void sendError(int id, String name, int value);
    public native void searchWithEngine(int id, String name, String value, int count, boolean enabled);
    public native void storeCredentials(int type, String origin, String action, String realm, String scheme, String usernameElement, String username, String passwordElement, String password, String submitElement);
    /**
     * This and requestCategoryEngineSuggestions take the same arguments, so the search engine and
     * category engine variants pair up.
     */
    public native void requestSearchEngineSuggestions(int id, String name, boolean enabled, NativeStringCallbacks callbacks);
    public native void sendHeaders(int id, String name, String[] values, int count);
    public native void a(long start, long end);
    /**
     * Three overloads of addHandler differ only in handler type; Java picks one by the argument's
     * static type.
     */
    public native void addHandler(SyncHandler handler);
    public native void registerHandler(QueryHandler handler, int id);
    public native void addHandler(StreamHandler handler);
    public native void addHandler(IndexHandler handler);
    public native void addListener(RecordHandler handler);
    public native void a(Notifier notifier);
    public native void a(Batch batch);
    public native void addObserver(Probe probe);
    /**
     * Registers two callback objects in one call.
     */
    public native void setSearchEngineObservers(NativeCallbacks callbacks, ScanCallback scanCallback);
    public native void a(NativeDataCallbacks callbacks, int version);
    public native void addObserver(NativeSimpleCallbacks callbacks);
    public native void addPassword(String key, String name, String value);
    public native void send(String key, String name, String value, String type);
    public native void search(String key, String name, String value, String type, boolean enabled, boolean visible, String extra, byte[] data);
    public native void addSearchEngine(String key, String name, String value, boolean enabled, boolean visible, String extra, byte[] data);
    public native void setSavePasswords(boolean enabled);
    public native void sendData(byte[] data, int offset, int length, int flags);
    public native boolean a(long handle);
    public native int createAccount(String scope, String name, NativeEventCallbacks callbacks);
    public native long b(long value);
    public native String getSearchEngineName(int id);
    public native String getUsername(int id, String name);
    public native void searchWithCategoryEngine(int id, String name, String value, int count, boolean enabled);
    public native void requestCategoryEngineSuggestions(int id, String name, boolean enabled, NativeStringCallbacks callbacks);
    public native void removeListener(RecordHandler handler);
    public native void addVisit(String key, String name, String value);
    /**
     * Returns a plain int array, so each call yields a fresh set of ids from the native side.
     */
    public native int[] getHistoryIds();
    public native int requestToken(String scope, String name, NativeEventCallbacks callbacks);
    public native String getSearchEngineShortName(int id);
    public native String getPassword(int id, String name);
    public native void shutdown();
    public native void c(long value);
    public native String getSearchEngineIconUrl(int id);
    public native int[] getEntryIds();
    public native String getSearchEngineSelectedIconUrl(int id);
    public native int[] getPendingIds();
    public native String getSearchEngineKey(int id);
    public native void stop();
    public native int applyFeedSettings();
    public native boolean isSearchEngineFavorite(int id);
    public native void beginBatch();
    public native boolean isSearchEngineSelected(int id);
    public native void endBatch();
    public native void selectSearchEngine(int id);
    /**
     * The category engine getters mirror the search engine getters, each taking an int id.
     */
    public native String getCategoryEngineName(int id);
    public native void clearHistory();
    public native String getCategoryEngineShortName(int id);
    public native void k();
    public native String getCategoryEngineIconUrl(int id);
    public native void l();
    public native int applyAdBlockingSettings();
    public native String getCategoryEngineSelectedIconUrl(int id);
    public native String getCategoryEngineKey(int id);
    public native void n();
    public native void o();
    public native boolean isCategoryEngineFavorite(int id);
    public native boolean isInitialized();
    public native boolean isCategoryEngineDefault(int id);
    public native int q();
    public native void selectCategoryEngine(int id);
    public native String getHistoryUrl(int id);
    public native byte[] getColorTableData();
    public native String getHistoryTitle(int id);
    public native boolean s();
    public native String getUrl(int id);
    public native void t();
    public native long getSession(int id);
    public native String getTitle(int id);
    public native void sendFinished(int id);
    public native long x(int id);
    public native boolean getFlag(int id);
    public native void deleteEntry(int id);
}
