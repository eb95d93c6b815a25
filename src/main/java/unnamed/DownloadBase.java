package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One download of the download list: where it comes from, the file it goes to, how far it got and
 * its TaskStatus. The queue starts, pauses and stops it through start, markQueued and setRunning;
 * subclasses move the data and answer through the protected hooks. Status changes are posted as
 * DownloadProgressEvent and other changes as DownloadEvent, on the main thread.
 */
public abstract class DownloadBase {
    /** Progress is reported to the list at most this often. */
    private static final long PROGRESS_NOTIFY_MS = 500;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The address the data comes from. */
    public String url;
    public OperaFile file;
    public String title;
    public String mimeType;
    public String userAgent;
    /** The size in bytes; 0 or less while unknown. */
    public long totalBytes;
    public long downloadedBytes;
    /** A TaskStatus value. */
    public int status = TaskStatus.PENDING;
    /** Validators of the partial file, sent back when the transfer resumes. */
    public String etag;
    public String lastModified;
    /** The address after redirects. */
    public String finalUrl;
    /** When this download was created or restored, in ms since the epoch. */
    public long startedAt;
    /** Seconds spent transferring. */
    public long elapsed;
    /** Whether the final file name is known, so the response may no longer rename the file. */
    public boolean pathResolved;
    /** Whether the file to write to is settled. */
    public boolean fileReady;
    /** Starts only on Wi-Fi. */
    public boolean wifiOnly;
    /** Waits in the queue until Wi-Fi is back. */
    public boolean waitingForWifi;
    /** Opened as soon as it completes. */
    public boolean openWhenDone;
    /** Size and type are known, so the download can be confirmed. */
    public boolean prepared;
    /** Runs once when preparation ends. */
    public Runnable onPrepared;

    private final boolean canResume;
    private DownloadError error;
    private String errorMessage;
    private boolean active;
    private long activeSince;
    private boolean confirmed;
    private boolean opened;
    private boolean pausedByUser;
    private boolean autoPaused;
    private boolean preparing;
    private long lastProgressNotify;

    /**
     * @param canResume whether a stopped transfer can go on from where it was
     * @param fileReady whether the file to write to is settled already
     */
    protected DownloadBase(boolean canResume, String url, OperaFile file, boolean fileReady, String title) {
        this.canResume = canResume;
        this.url = url;
        this.file = file;
        this.fileReady = fileReady;
        // A settled file keeps its name whatever the response suggests.
        this.pathResolved = fileReady;
        this.title = title;
        startedAt = System.currentTimeMillis();
    }

    /** Restores what toJson wrote; the subclass restores its status. */
    protected DownloadBase(JSONObject json) {
        canResume = json.optBoolean("canResume", true);
        url = json.optString("url", null);
        String path = json.optString("file", null);
        file = path != null ? OperaFile.fromPathOrUri(path) : null;
        title = json.optString("title", null);
        mimeType = json.optString("mimeType", null);
        userAgent = json.optString("userAgent", null);
        totalBytes = json.optLong("totalBytes");
        downloadedBytes = json.optLong("downloadedBytes");
        etag = json.optString("etag", null);
        lastModified = json.optString("lastModified", null);
        elapsed = json.optLong("elapsed");
        pathResolved = json.optBoolean("pathResolved");
        fileReady = json.optBoolean("fileReady", true);
        confirmed = json.optBoolean("confirmed", true);
        opened = json.optBoolean("opened");
        // A restored download needs no new preparation.
        prepared = true;
        startedAt = System.currentTimeMillis();
    }

    /** The saved form. Subclasses add their address and status. */
    protected JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("canResume", canResume);
        if (file != null) {
            json.put("file", file.getUri().toString());
        }
        json.put("title", title);
        json.put("mimeType", mimeType);
        json.put("userAgent", userAgent);
        json.put("totalBytes", totalBytes);
        json.put("downloadedBytes", downloadedBytes);
        json.put("etag", etag);
        json.put("lastModified", lastModified);
        json.put("elapsed", elapsed);
        json.put("pathResolved", pathResolved);
        json.put("fileReady", fileReady);
        json.put("confirmed", confirmed);
        json.put("opened", opened);
        return json;
    }

    // State reported by the transfer.

    /** Downloads that keep a status of their own override this and call updateStatus. */
    void setStatus(int status, DownloadError error, String message) {
        updateStatus(status, error, message);
    }

    /** Sets the TaskStatus; a change is posted as DownloadProgressEvent. */
    protected final void updateStatus(int newStatus, DownloadError error, String message) {
        int previous = status;
        status = newStatus;
        this.error = error;
        this.errorMessage = message;
        trackActiveTime(newStatus == TaskStatus.ACTIVE);
        if (newStatus == TaskStatus.COMPLETED && totalBytes < downloadedBytes) {
            totalBytes = downloadedBytes;
        }
        if (previous != newStatus) {
            EventBus.postOnMainThread(new DownloadProgressEvent(this, newStatus));
        }
        notifyChanged();
    }

    public final void setDownloaded(long bytes) {
        downloadedBytes = bytes;
        long now = SystemClock.elapsedRealtime();
        if (now - lastProgressNotify >= PROGRESS_NOTIFY_MS) {
            lastProgressNotify = now;
            notifyChanged();
        }
    }

    /** The transfer finished with this many bytes. */
    final void finish(long bytes) {
        if (bytes > 0) {
            downloadedBytes = bytes;
        }
        setStatus(TaskStatus.COMPLETED, null, null);
    }

    /** The response's Content-Type, without parameters, becomes the MIME type. */
    public final void setContentType(String contentType) {
        String type = FileUtils.firstSegment(contentType);
        if (!TextUtils.isEmpty(type) && !type.equals(mimeType)) {
            mimeType = type;
            notifyChanged();
        }
    }

    /** Posts a DownloadEvent for the list and the dialog. */
    public final void notifyChanged() {
        EventBus.postOnMainThread(new DownloadEvent(this));
    }

    // What the list shows.

    public final DownloadError getError() {
        return error;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final String getName() {
        return file != null ? file.getName() : title;
    }

    public final long getTotalBytes() {
        return totalBytes;
    }

    public final String getMimeType() {
        return !TextUtils.isEmpty(mimeType) ? mimeType : file != null ? file.getMimeType() : null;
    }

    /** From 0 to 1; 0 while the size is unknown. */
    public final float getProgress() {
        return isSizeKnown() ? Math.min(1f, (float) downloadedBytes / totalBytes) : 0f;
    }

    public final boolean isSizeKnown() {
        return totalBytes > 0;
    }

    public final boolean isRunning() {
        return status == TaskStatus.ACTIVE;
    }

    /** Not transferring and not finished. */
    boolean isStopped() {
        return status != TaskStatus.ACTIVE && status != TaskStatus.COMPLETED;
    }

    public final boolean isPausedByUser() {
        return pausedByUser;
    }

    /** Paused by the app rather than the user: waiting for Wi-Fi or for a free slot. */
    public final boolean isAutoPaused() {
        return autoPaused || waitingForWifi;
    }

    /** Failed for a reason that may go away, so the queue tries it again. */
    public final boolean isWaitingRetry() {
        return status == TaskStatus.FAILED && error != null && error.retryable && !pausedByUser;
    }

    /** A download that cannot resume would lose its data if the queue paused it. */
    public final boolean keepsRunning() {
        return !canResume;
    }

    public final boolean canResume() {
        return canResume;
    }

    /** Downloads the queue does not run, such as files opened from elsewhere. */
    public boolean isUnmanaged() {
        return false;
    }

    public String getSource() {
        return getModeName();
    }

    public String getModeName() {
        return "direct";
    }

    /** Bytes per second spent transferring. */
    public long getAverageSpeed() {
        return downloadedBytes / Math.max(elapsed, 1);
    }

    /** The MIME type the page announced; the transfer rejects an HTML page in its place. */
    public final String getExpectedContentType() {
        return mimeType;
    }

    // Control by the queue, the list and the dialog.

    /** The queue gave this download a slot; resuming tells a restored one from a new one. */
    public final void start(boolean resuming) {
        autoPaused = false;
        waitingForWifi = false;
        setActive(true);
        onStart();
    }

    /** Starts or stops the transfer. */
    public final void setRunning(boolean running) {
        if (running) {
            AppServices.getDownloadManager().resume(this, false);
        } else {
            onPause();
            setActive(false);
        }
    }

    public final void setPausedByUser(boolean paused) {
        pausedByUser = paused;
        saveOptions();
    }

    /** The queue took the slot back; the download waits among the pending ones. */
    public final void markQueued() {
        autoPaused = true;
        onPause();
        setActive(false);
    }

    public final void setPaused(boolean paused) {
        autoPaused = paused;
        notifyChanged();
    }

    /** Waits for Wi-Fi before it starts. */
    public final void postpone() {
        waitingForWifi = true;
        setWifiOnly(true);
        AppServices.getDownloadManager().resume(this, false);
    }

    public final void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        if (!wifiOnly) {
            waitingForWifi = false;
        }
        saveOptions();
        notifyChanged();
    }

    public final void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            onActiveChanged(active);
        }
    }

    public final void setConfirmed(boolean confirmed) {
        boolean wasConfirmed = this.confirmed;
        this.confirmed = confirmed;
        onSaveStateChanged(wasConfirmed);
    }

    /** The user opened the file. */
    public final void markOpened() {
        if (!opened) {
            opened = true;
            onSaveStateChanged(confirmed);
        }
    }

    /** Stops the transfer for good and deletes what was written. */
    final void remove() {
        onCancel();
        setActive(false);
    }

    /** The app is stopping. */
    final void suspend() {
        onSuspend();
        setActive(false);
    }

    public void retry() {
        if (status == TaskStatus.FAILED) {
            AppServices.getDownloadManager().resume(this, false);
        }
    }

    /** The file to write to is settled. */
    public final void finishSetup() {
        fileReady = true;
        onFileUpdated();
    }

    public void onFileUpdated() {
        notifyChanged();
    }

    /** Adds the download's own request headers, or a request body, before connecting. */
    public final void applyRequestHeaders(HttpConnection connection) throws IOException {
        applyHeaders(connection);
        configureConnection(connection);
    }

    // Preparation: size and type are looked up before the download is confirmed.

    /**
     * Finds the size and type of a download that does not know them with a HEAD request; a
     * download that knows its size is prepared at once.
     */
    public final void startPreparing() {
        if (prepared || preparing) {
            return;
        }
        if (isSizeKnown() || TextUtils.isEmpty(url)) {
            markPrepared();
            return;
        }
        preparing = true;
        final String address = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long length = -1;
                String type = null;
                HttpConnection connection = null;
                try {
                    connection = HttpConnection.open(new URL(address));
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(10 * 1000);
                    connection.setRequestMethod2("HEAD");
                    if (!TextUtils.isEmpty(userAgent)) {
                        connection.setRequestHeader("User-Agent", userAgent);
                    }
                    applyHeaders(connection);
                    connection.connect();
                    if (connection.getResponseCode2() == HttpURLConnection.HTTP_OK) {
                        length = connection.connection.getContentLength();
                        type = connection.connection.getContentType();
                    }
                } catch (Exception e) {
                    // Without an answer the dialog shows what is known.
                } finally {
                    if (connection != null) {
                        connection.disconnect2();
                    }
                }
                final long foundLength = length;
                final String foundType = type;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!preparing) {
                            return;
                        }
                        if (foundLength > 0 && !isSizeKnown()) {
                            totalBytes = foundLength;
                        }
                        if (foundType != null && TextUtils.isEmpty(mimeType)) {
                            setContentType(foundType);
                        }
                        markPrepared();
                    }
                });
            }
        }, "Download prepare").start();
    }

    /** Stops waiting for the lookup; the download is confirmed with what is known. */
    public final void cancelPreparing() {
        if (!prepared) {
            markPrepared();
        }
    }

    private void markPrepared() {
        preparing = false;
        prepared = true;
        Runnable callback = onPrepared;
        onPrepared = null;
        if (callback != null) {
            callback.run();
        }
        notifyChanged();
    }

    private void saveOptions() {
        AppServices.getDownloadService().options.saveOptions(this);
    }

    private void trackActiveTime(boolean nowActive) {
        long now = SystemClock.elapsedRealtime();
        if (activeSince != 0) {
            elapsed += (now - activeSince) / 1000;
            activeSince = 0;
        }
        if (nowActive) {
            activeSince = now;
        }
    }

    // Hooks for the subclasses.

    /** The transfer should begin or go on; by default it starts again. */
    protected void onStart() {
        onRestart();
    }

    protected void onRestart() {
    }

    /** The transfer should pause; by default it stops. */
    protected void onPause() {
        onStop();
    }

    protected void onStop() {
    }

    /** The download is removed; by default it is deleted. */
    protected void onCancel() {
        onDelete();
    }

    protected void onDelete() {
        cancelDownload();
        if (file != null) {
            file.delete();
        }
    }

    /** The app is stopping; by default the transfer stops. */
    protected void onSuspend() {
        onStop();
    }

    protected void cancelDownload() {
    }

    protected void onActiveChanged(boolean isActive) {
    }

    protected void onSizeKnown() {
    }

    /** A saved flag changed; wasSaving is whether it was confirmed before. */
    protected void onSaveStateChanged(boolean wasSaving) {
    }

    /** The file moved from previous to next; by default what was written moves along. */
    protected void onFileChanged(OperaFile previous, OperaFile next) {
        if (previous != null && previous.exists() && previous.copyTo(next)) {
            previous.delete();
        }
    }

    protected void applyHeaders(HttpConnection connection) {
    }

    protected void configureConnection(HttpConnection connection) throws IOException {
    }
}
