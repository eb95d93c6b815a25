package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;

import com.opera.android.downloads.DownloadNotifierReceiver;

import java.util.HashSet;
import java.util.Set;

/**
 * Puts the notifications of downloads in the status bar and takes them away. A running download
 * shows an ongoing progress notification that opens the download list; a finished one shows its
 * result, opens the file and tells DownloadNotifierReceiver when the user removes it.
 */
final class DataBridge {
    private static final String TAG = "download";
    private final Context context;
    private final NotificationManager manager;
    /** The ids of the notifications shown now; all of them go with cancelNotifications. */
    private final Set shown = new HashSet();
    /** The ids of the progress notifications among them. */
    private final Set ongoing = new HashSet();

    DataBridge(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Drops the progress notifications of downloads that no longer run. Called when the activity
     * starts and when it goes, since a progress notification nobody updates would stay forever.
     */
    final void update() {
        Set ids = new HashSet(this.ongoing);
        // Progress notifications left by an earlier process are found where the system lists them.
        if (Build.VERSION.SDK_INT >= 23) {
            for (StatusBarNotification notification : this.manager.getActiveNotifications()) {
                if (TAG.equals(notification.getTag()) && notification.isOngoing()) {
                    ids.add(notification.getId());
                }
            }
        }
        for (Object id : ids) {
            boolean running = false;
            for (Object item : AppServices.getDownloadManager().downloads) {
                DownloadBase download = (DownloadBase) item;
                if (idOf(download) == (Integer) id && download.isRunning()) {
                    running = true;
                    break;
                }
            }
            if (!running) {
                this.manager.cancel(TAG, (Integer) id);
                this.shown.remove(id);
                this.ongoing.remove(id);
            }
        }
    }

    /** The download list is shown: its notifications are not needed any more. */
    final void cancelNotifications() {
        for (Object id : this.shown) {
            this.manager.cancel(TAG, (Integer) id);
        }
        this.shown.clear();
        this.ongoing.clear();
    }

    /** percent is -1 while the size is unknown. */
    final void showProgress(DownloadBase download, int percent) {
        Intent intent = new Intent("com.opera.android.action.SHOW_DOWNLOADS", download.file.getUri());
        intent.setClass(this.context, AppServices.getAppModule().getLauncherActivity());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(download.getName())
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, Math.max(percent, 0), percent < 0)
                .setContentIntent(PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        post(download, builder);
        this.ongoing.add(idOf(download));
    }

    final void showResult(DownloadBase download, boolean completed) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context)
                .setSmallIcon(completed ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_notify_error)
                .setContentTitle(download.getName())
                .setAutoCancel(true)
                .setDeleteIntent(receiverIntent("com.opera.android.action.DOWNLOAD_NOTIFICATION_DELETED", download));
        if (completed) {
            builder.setContentIntent(receiverIntent("com.opera.android.action.OPEN_DOWNLOAD", download));
        } else {
            builder.setContentText(download.getErrorMessage());
        }
        post(download, builder);
    }

    final void cancel(DownloadBase download) {
        int id = idOf(download);
        this.manager.cancel(TAG, id);
        this.shown.remove(id);
        this.ongoing.remove(id);
    }

    private void post(DownloadBase download, NotificationCompat.Builder builder) {
        int id = idOf(download);
        this.manager.notify(TAG, id, builder.build());
        this.shown.add(id);
        this.ongoing.remove(id);
    }

    private PendingIntent receiverIntent(String action, DownloadBase download) {
        Intent intent = new Intent(action, download.file.getUri());
        intent.setClass(this.context, DownloadNotifierReceiver.class);
        intent.setDataAndType(download.file.getUri(), download.getMimeType());
        return PendingIntent.getBroadcast(this.context, idOf(download), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** A download is told apart by the file it goes to. */
    private static int idOf(DownloadBase download) {
        return download.file.getUri().hashCode();
    }
}
