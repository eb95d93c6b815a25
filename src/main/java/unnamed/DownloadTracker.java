package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a status bar notification for each download of the list while the browser activity
 * runs: a progress bar while it transfers, the result when it has finished. The notifications
 * themselves go through the activity's DataBridge; BrowserEventHandler feeds the download events
 * in.
 */
final class DownloadTracker {
    private final BrowserActivity activity;
    /** DownloadBase to its DownloadProgress, for every download that has a notification. */
    final Map progressMap = new HashMap();

    DownloadTracker(BrowserActivity activity) {
        this.activity = activity;
    }

    /** Downloads that the app does not manage itself (opened from elsewhere) get no notification. */
    static boolean shouldNotify(DownloadBase download) {
        return !download.isUnmanaged();
    }

    /** A download joined the list, or changed: its notification is shown as it stands now. */
    final void show(DownloadBase download) {
        if (shouldNotify(download) && !isHidden(download)) {
            refresh(download);
        }
    }

    /** Brings the notification in line with the download's status. */
    final void refresh(DownloadBase download) {
        if (!shouldNotify(download) || isHidden(download)) {
            return;
        }
        switch (download.status) {
            case TaskStatus.ACTIVE:
            case TaskStatus.PENDING:
                notifyProgress(download);
                break;
            case TaskStatus.COMPLETED:
            case TaskStatus.FAILED:
                progressFor(download).done = true;
                bridge().showResult(download, download.status == TaskStatus.COMPLETED);
                break;
            default:
                // Paused or stopped: the progress notification goes until it runs again.
                bridge().cancel(download);
                break;
        }
    }

    /** The download left the list, or has started: its notification goes. */
    final void cancel(DownloadBase download) {
        this.progressMap.remove(download);
        bridge().cancel(download);
    }

    /** The notification is taken off the status bar; the download itself is not touched. */
    final void pause(DownloadBase download) {
        bridge().cancel(download);
    }

    final boolean isHidden(DownloadBase download) {
        DownloadProgress progress = (DownloadProgress) this.progressMap.get(download);
        return progress != null && progress.done;
    }

    /** Shows the transferred share, truncated to whole percents. */
    final void notifyProgress(DownloadBase download) {
        DownloadProgress progress = progressFor(download);
        progress.lastPercent = (int) (100.0 * download.getProgress());
        progress.lastTime = SystemClock.elapsedRealtime();
        bridge().showProgress(download, download.getTotalBytes() > 0L ? progress.lastPercent : -1);
    }

    private DownloadProgress progressFor(DownloadBase download) {
        DownloadProgress progress = (DownloadProgress) this.progressMap.get(download);
        if (progress == null) {
            progress = new DownloadProgress();
            this.progressMap.put(download, progress);
        }
        return progress;
    }

    private DataBridge bridge() {
        return this.activity.dataBridge;
    }
}
