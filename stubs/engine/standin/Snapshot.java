// Stand-in for the missing native library: the page engine's tab cache files. A snapshot holds a
// document as the stand-in keeps it (its URLs, title and body); the token of a cache file is the
// URL of the document in it, which is what the app saved as the entry's value.
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** A document written to, or read from, a tab cache file. */
public final class Snapshot {
    private static final String MAGIC = "standin-page-snapshot-1";

    final String url;
    final String originalUrl;
    final String title;
    final byte[] body;

    Snapshot(String url, String originalUrl, String title, byte[] body) {
        this.url = url;
        this.originalUrl = originalUrl != null ? originalUrl : url;
        this.title = title != null ? title : "";
        this.body = body;
    }

    /** Writes the snapshot to path; false when that fails. */
    public boolean write(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeUTF(MAGIC);
            out.writeUTF(url);
            out.writeUTF(originalUrl);
            out.writeUTF(title);
            out.writeInt(body.length);
            out.write(body);
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }

    /** The snapshot in path, or null when path holds none. */
    public static Snapshot read(String path) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            if (!MAGIC.equals(in.readUTF())) {
                return null;
            }
            String url = in.readUTF();
            String originalUrl = in.readUTF();
            String title = in.readUTF();
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            return new Snapshot(url, originalUrl, title, body);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The token of the cache file at path: the URL of its document, or null. */
    public static String tokenOf(String path) {
        Snapshot snapshot = read(path);
        return snapshot != null ? snapshot.url : null;
    }
}
