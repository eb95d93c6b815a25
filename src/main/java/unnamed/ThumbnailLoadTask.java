/*
 * Loads saved thumbnails for a batch of keys in the background: first every small file, then every
 * full file, posting an event for each full thumbnail loaded. If some tab's full file loaded but
 * its small one did not, the owner is refreshed on the main thread afterwards.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

final class ThumbnailLoadTask extends AsyncTask<TabThumbnailKey, Void, Void> {

    final TabThumbnailManager owner;
    boolean needsRefresh;

    ThumbnailLoadTask(TabThumbnailManager owner) {
        this.owner = owner;
    }

    @Override
    protected final Void doInBackground(TabThumbnailKey[] tabs) {
        Activity act = owner.refreshTabs.getActivity();
        ThumbnailCache jCache = owner.bitmapCache;
        ThumbnailCache napCache = owner.smallCache;
        Handler handler = owner.handler;
        Set<TabThumbnailKey> toLoad = new HashSet();
        for (TabThumbnailKey key : tabs) {
            if (!TabThumbnailManager.loadThumbnail(act, key, "tab_small_" + key.thumbnailKey, napCache)) {
                toLoad.add(key);
            }
        }
        for (TabThumbnailKey key2 : tabs) {
            if (TabThumbnailManager.loadThumbnail(act, key2, "tabbitmap_" + key2.thumbnailKey, jCache)) {
                handler.post(new ThumbnailPostRunnable(key2.tab, (byte) 0));
            } else {
                toLoad.remove(key2);
            }
        }
        // toLoad now holds keys whose small load failed but whose full load succeeded: key A,
        // missing only its small file, stays, while B, missing both, was removed.
        this.needsRefresh = !toLoad.isEmpty();
        return null;
    }

    @Override
    protected final void onPostExecute(Void v) {
        super.onPostExecute(v);
        if (this.needsRefresh) {
            this.owner.refresh(true);
        }
    }
}
