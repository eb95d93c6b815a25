/*
 * A download that runs either through native calls or through a platform DownloadTask. When a
 * transfer fails, it can re-request the page URL to get fresh download parameters. startDownload
 * picks the path, native callbacks and DownloadCallback report results, and handleError with
 * updateAndRestart decides whether to retry or fail. Each status change schedules a delayed save
 * of all such downloads to a JSON file. restoreDownloads reads that file back, falling back to an
 * older binary format when the JSON file is absent.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObmlDownload extends DownloadBase {
    /**
     * Shared by all instances. Saves are posted here with a 300 ms delay.
     */
    private static final Handler handler = new Handler();
    /**
     * True while a save is pending. SaveDownloadsTask clears it before saving.
     */
    static boolean scheduled;

    private static Runnable saveTask = new SaveDownloadsTask();

    /**
     * Handle from the native start call. 0 means none is held.
     */
    private long nativeDownload;
    private DownloadTask platformDownload;
    /**
     * Handle from the page URL request. 0 means none is pending.
     */
    private long saveUrlRequest;
    /**
     * When set, the next startDownload requests the page URL instead of using the save URL, and
     * clears the flag.
     */
    private boolean saveUrlFailed;
    /**
     * True once new parameters have arrived through updateAndRestart, so a further failure is
     * final.
     */
    boolean urlChecked;
    /**
     * The error that started recovery. It is reported if recovery brings no new parameters.
     */
    DownloadFailure pendingError;
    /**
     * True between a first failure and the outcome of its retry.
     */
    boolean checkingUrl;
    private final String url;
    private boolean useObsp;
    private boolean useProxy;
    private int method;
    /**
     * Flat name/value pairs: even indexes hold header names and odd indexes hold their values.
     */
    private String[] headers;
    private byte[] payload;

    private ObmlDownload(OperaFile file, String title, String url, String saveUrl,
            long startPos, long fileSize, boolean useObsp,
            int method, String[] headers, byte[] payload, boolean useProxy,
            int initialStatus) {
        super(true, saveUrl, file, true, title);
        startedAt = IoUtils.now();
        this.url = url;
        totalBytes = fileSize;
        // startPos lets a restored legacy record keep its byte count.
        downloadedBytes = startPos;
        this.useObsp = useObsp;
        this.useProxy = useProxy;
        this.method = method;
        this.headers = headers;
        this.payload = payload;
        // Calls super.setStatus directly, so constructing a download does not schedule a save.
        super.setStatus(initialStatus, null, null);
    }

    public ObmlDownload(OperaFile file, String title, String url, String saveUrl,
            long fileSize, boolean useObsp, int method, String[] headers,
            byte[] payload, boolean useProxy) {
        this(file, title, url, saveUrl, 0, fileSize, useObsp, method, headers, payload, useProxy, TaskStatus.PENDING);
    }

    private ObmlDownload(JSONObject json) throws JSONException {
        super(json);
        startedAt = IoUtils.now();
        // The base constructor has read the stored "url", which is this download's page URL; the
        // base url, the address the data comes from, is then the stored "saveUrl" entry.
        url = super.url;
        super.url = json.optString("saveUrl", null);
        useObsp = json.optBoolean("obsp");
        method = json.optInt("method");
        JSONArray array = json.optJSONArray("headers");
        if (array != null) {
            headers = new String[array.length()];
            for (int i = 0; i < headers.length; i++) {
                headers[i] = array.getString(i);
            }
        }

        String payload = json.optString("payload", null);
        if (payload != null) {
            this.payload = Base64.decode(payload, Base64.NO_WRAP | Base64.NO_PADDING);
        }

        // The stored value is the status minus one (see toJson), looked up in
        // TaskStatus.statusTable(). An absent entry defaults to PENDING - 1.
        int status = TaskStatus.statusTable()[json.optInt("status", TaskStatus.PENDING - 1)];
        // A freshly built object has no transfer running, so a download saved while active comes
        // back as pending.
        if (status == TaskStatus.ACTIVE) {
            status = TaskStatus.PENDING;
        }

        super.setStatus(status, null, null);
    }

    @Override
    protected final void setStatus(int status, DownloadError error, String errorMessage) {
        // Each status change made through this override also schedules a save of all downloads.
        super.setStatus(status, error, errorMessage);
        scheduleSave();
    }

    @Override
    protected final void onSizeKnown() {
        scheduleSave();
    }

    @Override
    protected final void onFileChanged(OperaFile oldFile, OperaFile newFile) {

    }

    @Override
    protected final void onSaveStateChanged(boolean wasSaving) {
        scheduleSave();
    }

    @Override
    protected final void cancelDownload() {
        // The status is set first, so a save is scheduled even when nothing is running.
        setStatus(TaskStatus.PENDING, null, null);

        if (platformDownload != null) {
            platformDownload.cancel();
            platformDownload = null;
            // When a platform task existed, the request and native handles are left untouched.
            return;
        }

        if (saveUrlRequest != 0) {
            b(saveUrlRequest);
            saveUrlRequest = 0;
        }

        if (nativeDownload != 0) {
            c(nativeDownload);
            nativeDownload = 0;
        }
    }

    @ClassRetention
    private void updateAndRestart(String saveUrl, boolean useObsp, long totalBytes, int method, String[] headers, byte[] payload) {
        saveUrlRequest = 0;
        boolean success = false;
        // Restarts only on the first answer, and only when at least one parameter differs from the
        // current ones; the same parameters would just repeat the failed transfer.
        if (!urlChecked && (!TextUtils.equals(saveUrl, super.url) || useObsp != this.useObsp
                || totalBytes != this.totalBytes || method != this.method
                || !Arrays.equals(headers, this.headers)
                || !Arrays.equals(payload, this.payload))) {
            success = true;
        }
        // The parameters are stored either way. urlChecked makes any further failure final in
        // handleError.
        urlChecked = true;
        super.url = saveUrl;
        this.totalBytes = totalBytes;
        this.method = method;
        this.headers = headers;
        this.payload = payload;
        this.useObsp = useObsp;
        if (success) {
            startDownload();
            return;
        }

        // With no recorded error, the failure is reported as RESTART_NOT_SUPPORTED.
        if (pendingError == null) {
            setStatus(TaskStatus.FAILED, DownloadError.RESTART_NOT_SUPPORTED, null);
        } else {
            setStatus(TaskStatus.FAILED, pendingError.code, pendingError.message);
        }
    }

    @ClassRetention
    private void onHttpError(boolean isLocalError, char obmlStatus, int httpStatus) {
        saveUrlRequest = 0;
        DownloadError error;
        // A local failure becomes CONNECTION_DISCONNECTED. Status char 'O' with HTTP 200 or 206
        // becomes UNHANDLED_ERROR. Anything else, such as 'O' with 500, becomes
        // UNHANDLED_SERVER_STATUS.
        if (isLocalError) {
            error = DownloadError.CONNECTION_DISCONNECTED;
        } else if (obmlStatus == 'O' && (httpStatus == 200 || httpStatus == 206)) {
            error = DownloadError.UNHANDLED_ERROR;
        } else {
            error = DownloadError.UNHANDLED_SERVER_STATUS;
        }

        // The message holds the status char, or the char '0' when it is the zero char, followed by
        // the HTTP code.
        setStatus(TaskStatus.FAILED, error,
                new StringBuilder().append("OBML:").append(obmlStatus != 0 ? obmlStatus : '0').append(" HTTP:").append(httpStatus).toString());
    }

    @ClassRetention
    private void onSaveUrlComplete(long handle) {
        checkingUrl = false;
        urlChecked = false;
        pendingError = null;
        finish(handle);
    }

    @ClassRetention
    private void onNativeDownloadResult(boolean success, boolean isLowDiskSpaceError, int httpStatus) {
        // The handle is cleared first because the native transfer is over whatever the outcome.
        nativeDownload = 0;

        // A true flag still goes through handleError, passing an HTTP status as the error when one
        // is given. Only a false flag pauses the download.
        if (success) {
            if (isLowDiskSpaceError) {
                setStatus(TaskStatus.FAILED, DownloadError.NOT_ENOUGH_SPACE, null);
                return;
            }

            if (httpStatus != 0) {
                handleError(DownloadError.UNHANDLED_SERVER_STATUS, "HTTP status:" + httpStatus);
            } else {
                handleError(null, null);
            }
        } else {
            setStatus(TaskStatus.PAUSED, DownloadError.CONNECTION_DISCONNECTED, null);
        }
    }

    /**
     * Recovery has three stages. A first error records itself and retries with the same
     * parameters. A second error sets saveUrlFailed so the retry requests the page URL, unless new
     * parameters have already arrived. If they have, the download fails.
     */
    void handleError(DownloadError error, String errorMessage) {
        if (!checkingUrl) {
            checkingUrl = true;
            pendingError = DownloadFailure.create(error, errorMessage);
            startDownload();
            return;
        }

        checkingUrl = false;

        if (urlChecked) {
            // A null error is reported as RESTART_NOT_SUPPORTED.
            setStatus(TaskStatus.FAILED, error != null ? error : DownloadError.RESTART_NOT_SUPPORTED,
                    "Has already checked save URL: " + errorMessage);
            return;
        }

        saveUrlFailed = true;
        pendingError = DownloadFailure.create(error, errorMessage);
        startDownload();
    }

    private void startDownload() {
        // Uses the save URL unless it is missing or marked failed; otherwise it requests the page
        // URL.
        if (super.url != null && !saveUrlFailed) {
            setStatus(TaskStatus.ACTIVE, null, null);

            if (useObsp) {
                nativeDownload = a(super.url, url, file.getUri().toString(),
                        useProxy ? BreamEngine.instance.nativeHandle.applyFeedSettings() : 0);
                // A zero handle means the native start failed.
                if (nativeDownload == 0) {
                    setStatus(TaskStatus.FAILED, DownloadError.CONNECTION_DISCONNECTED, "mNativeDownload == 0");
                }
            } else {
                try {
                    // Any throwable from starting the platform task fails the download with its
                    // message.
                    platformDownload = DownloadTask.start(new DownloadCallback(this), this);
                } catch (Throwable e) {
                    setStatus(TaskStatus.FAILED, DownloadError.PLATFORM_ERROR, e.getMessage());
                }
            }
        } else {
            // Clearing the flag lets the next startDownload use the save URL again.
            saveUrlFailed = false;
            // A platform task that failed before this request has ended; cancelDownload must
            // reach the request.
            platformDownload = null;
            saveUrlRequest = a(url, useProxy ? BreamEngine.instance.nativeHandle.applyFeedSettings() : 0);

            if (saveUrlRequest == 0) {
                setStatus(TaskStatus.FAILED, DownloadError.CONNECTION_DISCONNECTED, "mSaveUrlRequest == 0");
            } else {
                setStatus(TaskStatus.ACTIVE, null, null);
            }
        }
    }

    @Override
    protected final void onRestart() {
        // A restart forgets all retry state, so the full recovery sequence is available again.
        checkingUrl = false;
        saveUrlFailed = false;
        urlChecked = false;
        pendingError = null;
        startDownload();
    }

    @Override
    protected final void onDelete() {
        // Running transfers stop before the file is removed, and downloadedBytes goes back to 0.
        cancelDownload();
        file.delete();
        downloadedBytes = 0;
        scheduleSave();
    }

    @Override
    protected final void onStop() {
        cancelDownload();
        scheduleSave();
    }

    @Override
    protected final void configureConnection(HttpConnection connection) throws IOException {
        // method 1 selects POST. Any other value selects GET.
        connection.setRequestMethod2(method == 1 ? "POST" : "GET");

        if (headers != null) {
            for (int i = 0; i < headers.length; i += 2) {
                connection.setRequestHeader(headers[i], headers[i + 1]);
            }
        }

        if (payload != null) {
            // Output is enabled and the exact body length fixed before the payload is written.
            connection.enableOutput();
            connection.setFixedLengthStreaming(payload.length);
            OutputStream out = connection.getOutputStream();
            out.write(payload);
            out.close();
        }
    }

    @Override
    public final String getModeName() {
        return useObsp ? "OBSP" : "direct (with headers)";
    }

    @Override
    public final long getAverageSpeed() {
        // elapsed is raised to at least 1 to avoid division by zero. With 5000 bytes and elapsed
        // 0, the result is 5000.
        return this.downloadedBytes / java.lang.Math.max(this.elapsed, 1);
    }

    /**
     * Reads the older binary list. A version other than 2 adds nothing.
     */
    private static void loadDownloads(Context context) throws IOException {
        int version;
        DataInputStream inputStream = null;
        InputStream genericInputStream = ContentStorage.openCachedFile(context, DataSection.DOWNLOADS, "all");
        try {
            version = genericInputStream.read();
            if (version != 2) {
                return;
            }

            inputStream = new DataInputStream(genericInputStream);
            // Each legacy record starts with the bytes 2 and 1
            while (inputStream.readByte() == 2 && inputStream.readByte() == 1) {
                // Unused fields are read and dropped to keep the stream aligned.
                inputStream.readUTF();
                String path = inputStream.readUTF();
                String title = inputStream.readUTF();
                String url = inputStream.readUTF();
                inputStream.readUTF();
                int bytesDone = inputStream.readInt();
                int totalBytes = inputStream.readInt();
                inputStream.readInt();
                int status = inputStream.readInt();
                inputStream.readInt();

                // Legacy codes 1, 4 and 5 become PENDING, 2 becomes PAUSED, and 3 or any other
                // value becomes FAILED.
                switch (status) {
                    case 1:
                    case 4:
                    case 5:
                        status = TaskStatus.PENDING;
                        break;
                    case 2:
                        status = TaskStatus.PAUSED;
                        break;
                    case 3:
                    default:
                        status = TaskStatus.FAILED;
                        break;
                }

                // Legacy records have no save URL, so starting one requests the page URL first.
                ObmlDownload download =
                        new ObmlDownload(OperaFile.fromPathOrUri(path), title, url, null, bytesDone, totalBytes, false, 0, null, null, false, status);
                AppServices.getDownloadManager().addDownload(download, false, true, null);
            }
        } finally {
            IoUtils.closeQuietly(genericInputStream);
            IoUtils.closeQuietly(inputStream);
        }
    }

    public static void restoreDownloads(Context context) {
        try {
            // The JSON file wins. The legacy binary file is read only when the JSON file does not
            // exist.
            File file = new File(AppServices.getOperaDir(), "obml_downloads");
            if (!file.exists()) {
                loadDownloads(context);
                return;
            }

            InputStream inputStream = new FileInputStream(file);
            String json;
            try {
                json = IoUtils.readString(inputStream);
            } finally {
                inputStream.close();
            }

            JSONArray downloads = new JSONArray(json);
            for (int i = 0; i < downloads.length(); i++) {
                // Each entry is rebuilt through the JSON constructor and handed to the download
                // manager.
                AppServices.getDownloadManager().addDownload(new ObmlDownload(downloads.getJSONObject(i)), false, true, null);
            }
        } catch (Throwable throwable) {
        } finally {
            // Runs whether restoring succeeded or not, so listeners always learn that restoring
            // has ended.
            EventBus.dispatchEvent(new DownloadsRestoredEvent(PageEngine.OBML));
        }
    }

    /**
     * Coalesces saves: the first call posts saveTask 300 ms ahead, and later calls before it runs
     * do nothing, so a burst of changes gives one write.
     */
    private static void scheduleSave() {
        MainThread.init();
        if (!scheduled) {
            handler.postDelayed(saveTask, 300);
            scheduled = true;
        }
    }

    @Override
    protected final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("url", url);
        json.put("saveUrl", super.url);
        json.put("obsp", useObsp);
        // Stored minus one, matching the statusTable lookup in the JSON constructor.
        json.put("status", status - 1);
        json.put("method", method);
        if (headers != null) {
            json.put("headers", new JSONArray(Arrays.asList(headers)));
        }
        if (payload != null) {
            // Uses the same Base64 flags as the decoder in the JSON constructor, so the payload
            // round-trips.
            json.put("payload", Base64.encodeToString(payload, Base64.NO_WRAP | Base64.NO_PADDING));
        }
        return json;
    }

    public static void saveDownloads() {
        try {
            JSONArray downloads = new JSONArray();
            // Only ObmlDownload entries of the manager's list are written.
            for (Object base : Collections.unmodifiableList(AppServices.getDownloadManager().downloads)) {
                if (base instanceof ObmlDownload) {
                    downloads.put(((ObmlDownload) base).toJson());
                }
            }

            File dir = AppServices.getOperaDir();
            File file = new File(dir, "obml_downloads");
            File tmpFile = new File(dir, "obml_downloads_tmp");
            // The list goes to a temporary file first. The old file is deleted only after the
            // writer closes without an exception, so a failed write leaves the previous list in
            // place.
            FileWriter writer = new FileWriter(tmpFile);
            try {
                writer.write(downloads.toString());
            } finally {
                writer.close();
            }
            file.delete();
            tmpFile.renameTo(file);
        } catch (Throwable throwable) {
        }
    }

    private native long a(String url, int useProxy);

    private native long a(String saveUrl, String url, String file, int useProxy);

    private static native void b(long obslRequestHandle);

    private static native void c(long obslRequestHandle);
}
