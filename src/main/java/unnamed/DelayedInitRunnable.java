/*
 * Deferred startup step that loads the native library and initialises the engine and related
 * services. It then restores history entries and pending sessions from the engine's native handle
 * and finally sets flag 16.
 */
package unnamed;

import android.content.Context;

final class DelayedInitRunnable implements Runnable {
    final AppStartup app;

    private DelayedInitRunnable(AppStartup app) {
        this.app = app;
    }

    DelayedInitRunnable(AppStartup app, byte b) {
        this(app);
    }

    @Override
    public final void run() {
        Context context = this.app.appContext;
        NativeLibraryLoader.loadLibrary("om");
        PlatformBridge.init(context);
        BreamEngine.init(context);
        ScrollView2.init(context);
        SearchEngineManager.init();
        HistoryManager historyManager = HistoryManager.getInstance();
        BreamEngine store = BreamEngine.instance;
        historyManager.store = store;
        historyManager.listener = new HistoryEntryListener(historyManager, (byte) 0);
        store.nativeHandle.addListener(historyManager.listener);
        int[] ids = store.nativeHandle.getEntryIds();
        // Ids are numbered in reverse order: with three ids, ids[0] gets position 2 and ids[2]
        // gets position 0.
        int j = 0;
        while (j < ids.length) {
            historyManager.addEntry(ids[j], (ids.length - 1) - j, false);
            j++;
        }
        SessionHolder smStore = SessionHolder.getInstance();
        BreamEngine.instance.nativeHandle.addObserver(smStore.handler);
        // The queue is cleared first, so it holds only the engine's current pending ids, added
        // from last to first.
        smStore.queue.clear();
        int[] fids = BreamEngine.instance.nativeHandle.getPendingIds();
        for (j = fids.length - 1; j >= 0; j--) {
            smStore.queue.add(BreamEngine.instance.nativeHandle.getSession(fids[j]));
        }
        ObmlDownload.restoreDownloads(context);
        DataUsageStats.importLegacyStats(context);
        CredentialsStore.instance = new AuthRequestHandler();
        FlaggedTaskQueue.setFlags(16);
    }
}
