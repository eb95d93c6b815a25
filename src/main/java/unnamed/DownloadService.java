package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Runs the downloads of the list: a download given to it starts once the queue has a free slot,
 * and its per-download options (Wi-Fi only, paused by the user) are kept across restarts.
 */
public final class DownloadService {
    public final DownloadQueue queue;
    final TaskOptionsStore options;

    public DownloadService(Context context) {
        options = new TaskOptionsStore(context);
        queue = new DownloadQueue(context);
        // The queue follows stops and completions from now on.
        queue.restore(new ArrayList());
    }

    /**
     * Takes a download of the list. With instantStart a download that has not run yet starts, or
     * waits for a slot; isActive marks one the user just asked for, which the page's tab confirms
     * with a toast.
     */
    final void insertDownload(DownloadBase download, boolean isActive, boolean instantStart, WebViewTab tab) {
        restoreOptions(download);
        if (instantStart && AppServices.getDownloadManager().active && download.status == TaskStatus.PENDING
                && !download.isPausedByUser()) {
            start(download);
        }
        if (isActive && tab != null) {
            int message = download.isRunning() ? 2131558501 : 2131558886;
            Snackbar.makeLongText(tab.webView.getContext(), message).show(true);
        }
    }

    /**
     * Starts the download when it may run now, else puts it among the pending ones: a Wi-Fi only
     * download waits for Wi-Fi, any download waits for a connection.
     */
    final void start(DownloadBase download) {
        AppServices.getNetworkMonitor();
        NetworkState state = NetworkMonitor.getNetworkState();
        boolean canRun = state.isConnectedWifi() || (!download.wifiOnly && state.isConnected());
        if (canRun) {
            queue.startTask(download, false);
            return;
        }
        download.waitingForWifi = download.wifiOnly;
        if (!queue.pendingTasks.contains(download)) {
            queue.pendingTasks.add(download);
            queue.save();
            DownloadQueue.postTaskEvent(download, true);
        }
        download.notifyChanged();
    }

    /** Takes the download out of the queue. */
    final void remove(DownloadBase download) {
        boolean changed = queue.activeTasks.remove(download) | queue.pendingTasks.remove(download);
        if (changed) {
            queue.save();
            queue.startNext();
        }
    }

    private void restoreOptions(DownloadBase download) {
        if (download.file == null) {
            return;
        }
        SharedPreferences prefs = options.prefs;
        JSONObject json = TaskOptionsStore.parseOptionsJson(prefs.getString(TaskOptionsStore.keyOf(download), null));
        if (json != null) {
            download.wifiOnly = json.optBoolean("wifiOnly");
            if (json.optBoolean("pausedByUser")) {
                download.setPausedByUser(true);
            }
        }
    }
}
