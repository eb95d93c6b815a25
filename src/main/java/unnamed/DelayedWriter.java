package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * Writes the entries of a store to its file a moment after they changed, so a burst of changes
 * costs one write. Whoever must not lose a waiting write (the activity pausing) cancels
 * pendingWrite and writes at once.
 */
final class DelayedWriter {
    /** Hands out the entries to write, as a copy the writer may keep. */
    interface Source {
        List snapshot();
    }

    private static final long DELAY_MS = 1000L;

    final Handler handler = new Handler(Looper.getMainLooper());
    final Source source;
    private final File file;
    /** The write waiting on the handler, or null. */
    Runnable pendingWrite;

    DelayedWriter(Source source, File file) {
        this.source = source;
        this.file = file;
    }

    /** The entries are stored as a JSON array of their strings. */
    static String serialize(List entries) {
        JSONArray array = new JSONArray();
        for (Object entry : entries) {
            array.put(String.valueOf(entry));
        }
        return array.toString();
    }

    /** Asks for a write of the current entries after a short wait. */
    final void schedule() {
        if (this.pendingWrite == null) {
            this.pendingWrite = new WriteTask(this);
            this.handler.postDelayed(this.pendingWrite, DELAY_MS);
        }
    }

    /** Replaces the file's content; a failure leaves the old file in place. */
    final void write(String data) {
        File temp = new File(this.file.getPath() + ".tmp");
        Writer out = null;
        try {
            out = new OutputStreamWriter(new FileOutputStream(temp), "UTF-8");
            out.write(data);
            out.close();
            out = null;
            if (!temp.renameTo(this.file)) {
                temp.delete();
            }
        } catch (IOException e) {
            temp.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The write scheduled by schedule(). */
    private static final class WriteTask implements Runnable {
        private final DelayedWriter writer;

        WriteTask(DelayedWriter writer) {
            this.writer = writer;
        }

        @Override
        public void run() {
            this.writer.pendingWrite = null;
            this.writer.write(serialize(this.writer.source.snapshot()));
        }
    }
}
