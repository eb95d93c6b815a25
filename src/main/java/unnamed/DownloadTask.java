package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Moves one download's data on a worker thread, resuming from what its file already holds.
 * Subclasses open the connection (runDownload) and hand its body to transferData. Everything is
 * reported to the callback on the main thread; a finished transfer is onError(null, null).
 */
abstract class DownloadTask implements Runnable {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final int BUFFER_SIZE = 16 * 1024;

    protected final DownloadProgressListener callback;
    protected final DownloadBase download;
    /** Where the transfer starts in the file; 0 for a fresh one. */
    protected long resumeOffset;
    /** The full length of the file, -1 while unknown. */
    protected long contentLength = -1;

    private volatile OperaFile file;
    /** Set when the transfer must stop: by pause or cancel. */
    private volatile boolean stopRequested;
    private volatile boolean cancelled;
    private Future<?> running;

    protected DownloadTask(DownloadProgressListener callback, DownloadBase download) {
        this.callback = callback;
        this.download = download;
        this.file = download.file;
    }

    /** Starts the transfer of a WebView download. */
    static DownloadTask create(WebDownloadListener callback, WebDownload download) {
        DownloadTask task = new HttpDownloadTask(new MainThreadCallback(new WebProgressAdapter(callback, download)), download);
        task.launch();
        return task;
    }

    /** Starts the direct transfer of an OBML download. */
    static DownloadTask start(DownloadListener listener, ObmlDownload download) {
        DownloadTask task = new HttpDownloadTask(new MainThreadCallback(new ObmlProgressAdapter(listener, download)), download);
        task.launch();
        return task;
    }

    /** The file name the response asks for; needs the open connection. */
    protected abstract String getFileName();

    /** Whether to try again after the error, for example with credentials. */
    protected abstract boolean shouldRetry(DownloadException e) throws InterruptedException;

    /** Connects, checks the response and calls transferData with its body. */
    protected abstract void runDownload() throws InterruptedException, DownloadException;

    protected abstract void closeConnection();

    public final synchronized void pause() {
        stopRequested = true;
        if (running != null) {
            running.cancel(true);
        }
    }

    /** Goes on from where the file ends. */
    public final synchronized void resume() {
        if (cancelled || (running != null && !running.isDone())) {
            return;
        }
        launch();
    }

    /** Stops for good; the download deletes the file itself. */
    public final synchronized void cancel() {
        cancelled = true;
        pause();
    }

    /** The download moved to another file: what was written moves along. */
    public final void setFile(OperaFile next) {
        OperaFile previous = file;
        boolean wasRunning;
        synchronized (this) {
            wasRunning = running != null && !running.isDone();
            if (wasRunning) {
                pause();
            }
        }
        if (previous != null && !previous.equals(next) && previous.exists() && previous.copyTo(next)) {
            previous.delete();
        }
        file = next;
        if (wasRunning) {
            resume();
        }
    }

    /** The user renamed the file; the new name is taken from the download's file. */
    public final void setFileName(String name) {
        OperaFile current = file;
        if (current != null && !current.getName().equals(name) && current.getParent() != null) {
            setFile(OperaFile.resolve(current.getParent(), name));
        }
    }

    private synchronized void launch() {
        stopRequested = false;
        running = executor.submit(this);
    }

    @Override
    public final void run() {
        try {
            while (true) {
                OperaFile target = file;
                resumeOffset = download.canResume() && target != null && target.exists() ? target.length2() : 0;
                try {
                    runDownload();
                    checkStopped();
                    callback.onError(null, null);
                    return;
                } catch (DownloadException e) {
                    if (stopRequested) {
                        throw new InterruptedException();
                    }
                    if (e.errorType == DownloadError.RANGE_NOT_SATISFIABLE && resumeOffset > 0) {
                        // The server cannot go on from the partial file: start over.
                        closeConnection();
                        target.delete();
                        continue;
                    }
                    if (shouldRetry(e)) {
                        closeConnection();
                        continue;
                    }
                    callback.onError(e.errorType, e.getMessage());
                    return;
                } finally {
                    closeConnection();
                }
            }
        } catch (InterruptedException e) {
            callback.onError(DownloadError.INTERRUPTED, "Stopped");
        } catch (RuntimeException e) {
            callback.onError(stopRequested ? DownloadError.INTERRUPTED : DownloadError.UNHANDLED_ERROR, String.valueOf(e));
        }
    }

    /**
     * The response is accepted: reports the size, and names the file after the response unless
     * the name is settled already.
     */
    protected final void onConnected() throws DownloadException {
        if (contentLength > 0) {
            callback.onSizeKnown(contentLength);
        }
        OperaFile target = file;
        if (!download.pathResolved && resumeOffset == 0 && target != null) {
            String name = getFileName();
            OperaFile folder = target.getParent();
            if (name != null && folder != null && !name.equals(target.getName())) {
                OperaFile renamed = FileUtils.uniqueFileIn(folder, name, target.getName());
                if (!renamed.equals(target)) {
                    target.delete();
                    file = renamed;
                }
            }
        }
        callback.onLocationChanged(file);
        OperaFile folder = file.getParent();
        if (folder != null) {
            FileUtils.ensureWritable(folder);
        }
    }

    /** Writes the body to the file from resumeOffset on, reporting progress. */
    protected final void transferData(InputStream in) throws IOException, DownloadException, InterruptedException {
        OutputStream out;
        try {
            out = file.openOutputStream2(resumeOffset);
        } catch (OffsetOutOfRangeException e) {
            throw new DownloadException(DownloadError.RANGE_NOT_SATISFIABLE, "File shorter than the resumed part");
        }
        long written = resumeOffset;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = in.read(buffer)) != -1) {
                checkStopped();
                out.write(buffer, 0, count);
                written += count;
                callback.onProgress(written);
            }
            out.flush();
        } finally {
            IoUtils.closeQuietly(out);
        }
        if (contentLength > 0 && written < contentLength) {
            throw new DownloadException(DownloadError.CONNECTION_DISCONNECTED, "Got " + written + " of " + contentLength + " bytes");
        }
    }

    private void checkStopped() throws InterruptedException {
        if (stopRequested || Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
    }

    /** Turns task reports into the calls a WebView download expects. */
    private static final class WebProgressAdapter implements DownloadProgressListener {
        private final WebDownloadListener callback;
        private final WebDownload download;

        WebProgressAdapter(WebDownloadListener callback, WebDownload download) {
            this.callback = callback;
            this.download = download;
        }

        @Override
        public void onLocationChanged(OperaFile location) {
            callback.onFileResolved(location);
        }

        @Override
        public void onProgress(long progress) {
            callback.onProgress(progress);
        }

        @Override
        public void onError(DownloadError error, String description) {
            callback.onFinished(error, description);
        }

        @Override
        public void onSizeKnown(long length) {
            callback.onTotalSizeChanged(length);
        }

        @Override
        public void onETag(String eTag) {
            download.etag = eTag;
        }

        @Override
        public void onLastModified(String lastModified) {
            download.lastModified = lastModified;
        }
    }

    /** Turns task reports into the calls an OBML download expects. */
    private static final class ObmlProgressAdapter implements DownloadProgressListener {
        private final DownloadListener listener;
        private final ObmlDownload download;

        ObmlProgressAdapter(DownloadListener listener, ObmlDownload download) {
            this.listener = listener;
            this.download = download;
        }

        @Override
        public void onLocationChanged(OperaFile location) {
            listener.onFileInfo(location);
        }

        @Override
        public void onProgress(long progress) {
            download.setDownloaded(progress);
        }

        @Override
        public void onError(DownloadError error, String description) {
            if (error == null) {
                listener.onComplete(download.downloadedBytes);
            } else {
                listener.onError(error, description);
            }
        }

        @Override
        public void onSizeKnown(long length) {
            listener.onSize(length);
        }

        @Override
        public void onETag(String eTag) {
            download.etag = eTag;
        }

        @Override
        public void onLastModified(String lastModified) {
            download.lastModified = lastModified;
        }
    }
}
