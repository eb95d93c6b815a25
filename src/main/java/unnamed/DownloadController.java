/*
 * Drives the add-download flow for one download requested from one tab. createDialog builds a
 * WifiCheckDialog and registers a DownloadEventSubscriber, whose handlers set the downloadAdded,
 * postponed and mediaLaunched flags as events arrive. finishDownload then unregisters the
 * subscriber and acts on those flags. An added download is postponed or resumed, and a snackbar
 * reports its state. A download that was neither added nor launched as media is removed. The idle
 * flag lets finishDownload do its work once per createDialog.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class DownloadController implements DialogFactory {
    final DownloadBase download;
    final SettingsManager settings;
    BaseDialog dialog;
    boolean downloadAdded;
    boolean postponed;
    boolean wifiChecked;
    boolean mediaLaunched;
    private final Tab request;
    private final Context context;
    private final DownloadManager downloadManager;
    private final Handler handler;
    private final DownloadEventSubscriber eventSubscriber;
    /**
     * True outside a dialog session; finishDownload does nothing while it is true, so repeated
     * calls after one createDialog have no further effect.
     */
    private boolean idle;

    public DownloadController(Context context, DownloadBase downloadBase, Tab tab) {
        this.settings = AppSettings.getSettings();
        this.downloadManager = AppServices.getDownloadManager();
        this.handler = new Handler();
        this.eventSubscriber = new DownloadEventSubscriber(this, (byte) 0);
        this.idle = true;
        this.context = context;
        this.download = downloadBase;
        this.request = tab;
    }

    @Override
    public final CancelableDialog createDialog(Context context, Tab tab) {
        this.idle = false;
        this.dialog = new WifiCheckDialog(this, context);
        EventBus.register(this.eventSubscriber);
        return this.dialog;
    }

    final void finishDownload() {
        if (!this.idle) {
            EventBus.unregister(this.eventSubscriber);
            if (this.downloadAdded) {
                this.download.file.ensureExists();
                if (this.postponed) {
                    this.download.postpone();
                } else if (this.download.isStopped()) {
                    this.downloadManager.resume(this.download, false);
                }
                // Read after the resume above, so the snackbar reflects the state the download
                // ends in: running, queued, or stopped and not queued.
                boolean stopped = this.download.isStopped();
                int message;
                if (!stopped) {
                    message = 2131558501;
                } else if (this.downloadManager.isQueued(this.download)) {
                    message = 2131558886;
                } else {
                    message = 2131558816;
                }
                Snackbar.makeLongText(this.context, message).show(true);
                this.download.setConfirmed(true);
                if (!stopped) {
                    SettingsManager settingsManager = this.settings;
                    // The stored int is an ordinal into DispositionMode; only AUTO_OPEN posts the
                    // notify runnable, and only for a download that is not stopped.
                    if (DispositionMode.values()[settingsManager.getInt("downloads_disposition")] == DispositionMode.AUTO_OPEN) {
                        this.handler.postDelayed(new DelayedNotifyRunnable(this), 0);
                    }
                }
            } else if (!this.mediaLaunched) {
                AppServices.getDownloadManager().remove(this.download);
            }
            EventBus.dispatchEvent(new TabDownloadEvent(this.request));
            this.idle = true;
        }
    }

    @Override
    public final void onCancel() {
        // Finishes only when no dialog is set; because dialog is cleared afterwards, a first
        // cancel with a dialog only clears it and a second cancel finishes.
        if (this.dialog == null) {
            finishDownload();
        }
        this.dialog = null;
    }
}
