// Stand-in for the missing native library: the server-assisted downloads of libom. The compression
// server that would hand out save URLs and serve the file in its own protocol is not there, so a
// save URL request answers with the URL itself (the app then downloads it as a plain download),
// and a transfer is fetched directly into its file.
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/** Transfers under way, by handle. */
public final class Downloads {
    /** Hears how a transfer ended. */
    public interface Listener {
        void onResult(boolean success, boolean lowDiskSpace, int httpStatus);
    }

    private static final Set<Long> running = new HashSet<>();

    private Downloads() {
    }

    /**
     * Fetches url into the file that fileUrl names; listener hears the end on the main looper,
     * unless the transfer was cancelled first. Non-2xx statuses are passed on.
     */
    public static synchronized long transfer(final String url, final String fileUrl,
            final Listener listener) {
        final long handle = Engine.newHandle();
        running.add(handle);
        Engine.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean success;
                boolean lowDisk = false;
                int status = 0;
                try {
                    Http.Response response = Http.fetch(url, "GET", null, null, true, null);
                    if (response.status / 100 == 2) {
                        File file = fileUrl.startsWith("file:") ? Http.fileOf(fileUrl)
                                : new File(fileUrl);
                        File parent = file.getParentFile();
                        if (parent != null) {
                            parent.mkdirs();
                        }
                        if (parent != null && parent.getUsableSpace() < response.body.length) {
                            lowDisk = true;
                        } else {
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                out.write(response.body);
                            }
                        }
                    } else {
                        status = response.status;
                    }
                    success = true;
                } catch (IOException | RuntimeException e) {
                    success = false;
                }
                final boolean ok = success;
                final boolean noSpace = lowDisk;
                final int httpStatus = status;
                Engine.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (Downloads.class) {
                            if (!running.remove(handle)) {
                                return;
                            }
                        }
                        listener.onResult(ok, noSpace, httpStatus);
                    }
                });
            }
        });
        return handle;
    }

    public static synchronized void cancel(long handle) {
        running.remove(handle);
    }

    static synchronized void reset() {
        running.clear();
    }
}
