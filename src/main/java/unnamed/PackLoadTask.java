/*
 * Downloads the current language pack in the background and installs it on the UI thread. run()
 * starts the task through TaskExecutor with the application context. downloadPack resolves the
 * pack, prunes stale files, waits for a PackDownloadRequest and parses the result. onPostExecute
 * then installs the strings and pack, or marks LanguageManager initialized without them.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class PackLoadTask extends AsyncTask implements Runnable {
    /**
     * Written in doInBackground and read in onPostExecute.
     */
    private LanguagePack pack;
    private final LangPackIndex packIndex;

    // Runs off the UI thread; returns the loaded strings or null on failure.
    @Override
    protected final Object doInBackground(Object[] params) {
        return downloadPack((Context[])params);
    }

    @Override
    protected final void onPostExecute(Object params) {
        SparseArray result = (SparseArray)params;
        if (result != null) {
            LanguageManager.strings = result;
            LanguageManager.currentPack = pack;
            LanguageManager.loadStrings();
        } else {
            LanguageManager.initialize();
        }
    }

    PackLoadTask(LangPackIndex packIndex) {
        this.packIndex = packIndex;
    }

    private SparseArray downloadPack(Context ... contexts) {
        SparseArray strings = null;

        Context context = contexts[0];
        pack = packIndex.getCurrentPack();
        File dir = context.getDir("lang_packs", Context.MODE_PRIVATE);

        // After an upgrade, any file in lang_packs whose name no longer appears as an index value
        // is deleted.
        if (AppSettings.getSettings().isUpgraded() && dir.exists()) {
            for (File file : dir.listFiles()) {
                if (!packIndex.packs.containsValue(file.getName())) {
                    file.delete();
                }
            }
        }

        CountDownLatch doneSignal = new CountDownLatch(1);
        File target = new File(dir, pack.fileName);
        // The URL is the lang_pack_url setting followed directly by the file name, which is also
        // the local target name.
        String url = AppSettings.getSettings().getString("lang_pack_url") + pack.fileName;
        PackDownloadRequest request = new PackDownloadRequest(target, url, doneSignal);
        AppServices.getRequestQueue().enqueue(request);
        try {
            // Waits at most 30 seconds. On timeout or interrupt it returns null.
            if (!doneSignal.await(30, TimeUnit.SECONDS)) {
                return strings;
            }
        } catch (InterruptedException ie) {
            return strings;
        }

        // A file left by an earlier download is not parsed when this request reported an error.
        if (target.exists() && request.errorMessage == null) {
            strings = LangPackIndex.readPackFile(target);
        }
        return strings;
    }

    @Override
    public final void run() {
        TaskExecutor.execute(this, new Context[]{AppServices.getAppContext()});
    }
}
