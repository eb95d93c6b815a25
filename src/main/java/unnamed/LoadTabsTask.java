/*
 * Background job for TabThumbnailManager.refresh: it saves thumbnails and deletes stale files off
 * the main thread, passing itself so both steps stop early once cancelled.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.List;

final class LoadTabsTask extends AsyncTask<TabInfo, Void, List> {

    final TabThumbnailManager owner;
    Handler handler;

    @Override
    final protected List doInBackground(TabInfo[] tabs) {
        List changed = TabThumbnailManager.buildTabs(tabs, owner.bitmapCache, owner.smallCache, this, owner.refreshTabs.getActivity(), handler);
        TabThumbnailManager.removeStaleFiles(tabs, this, owner.refreshTabs.getActivity());
        return changed;
    }

    @Override
    final protected void onPostExecute(List changed) {
        // Runs on the main thread; clearing loadTask lets the next refresh start a new task.
        owner.removePending(changed);
        owner.loadTask = null;
    }

    LoadTabsTask(TabThumbnailManager owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }
}
