package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * A single document with no parent. Every query goes to Utils on each call, and this object stores
 * no result.
 */
final class ContentDocumentFile extends SafDocumentFile {
    private Context context;
    private Uri uri;

    ContentDocumentFile(Context context, Uri self) {
        super(null);
        this.context = context;
        this.uri = self;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final String getName() {
        return Utils.getName(this.context, this.uri);
    }

    public final String getType() {
        return Utils.getMimeType(this.context, this.uri);
    }

    public final boolean isDirectory() {
        return Utils.isDirectory(this.context, this.uri);
    }

    public final boolean isVirtual() {
        return Utils.isVirtual(this.context, this.uri);
    }

    public final long lastModified() {
        return Utils.lastModified(this.context, this.uri);
    }

    public final long length() {
        return Utils.length(this.context, this.uri);
    }

    public final boolean canRead() {
        return Utils.canRead(this.context, this.uri);
    }

    public final boolean canWrite() {
        return Utils.canWrite(this.context, this.uri);
    }

    public final boolean exists() {
        return Utils.exists(this.context, this.uri);
    }

    /**
     * Tree operations are not supported on a single document; these four methods always throw
     * UnsupportedOperationException.
     */
    public final SafDocumentFile createFile(String type, String displayName) {
        throw new UnsupportedOperationException();
    }

    public final SafDocumentFile findFile(String displayName) {
        throw new UnsupportedOperationException();
    }

    public final SafDocumentFile[] listFiles() {
        throw new UnsupportedOperationException();
    }

    public final boolean renameTo(String displayName) {
        throw new UnsupportedOperationException();
    }
}
