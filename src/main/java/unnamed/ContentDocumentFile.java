/*
 * Wraps one content URI as a SafDocumentFile; SafDocumentFile.fromSingleUri creates it on API 19
 * and up. Child and rename operations throw UnsupportedOperationException.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;

/**
 * A single document with no parent. Every query goes to the support library's single-document
 * DocumentFile on each call, and this object stores no result.
 */
final class ContentDocumentFile extends SafDocumentFile {
    private Context context;
    private Uri uri;

    ContentDocumentFile(Context context, Uri self) {
        // Passing null as the parent makes getParent return null for this document.
        super(null);
        this.context = context;
        this.uri = self;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final String getName() {
        return DocumentFile.fromSingleUri(this.context, this.uri).getName();
    }

    public final String getType() {
        return DocumentFile.fromSingleUri(this.context, this.uri).getType();
    }

    public final boolean isDirectory() {
        return DocumentFile.fromSingleUri(this.context, this.uri).isDirectory();
    }

    public final boolean isVirtual() {
        return DocumentFile.fromSingleUri(this.context, this.uri).isVirtual();
    }

    public final long lastModified() {
        return DocumentFile.fromSingleUri(this.context, this.uri).lastModified();
    }

    public final long length() {
        return DocumentFile.fromSingleUri(this.context, this.uri).length();
    }

    public final boolean canRead() {
        return DocumentFile.fromSingleUri(this.context, this.uri).canRead();
    }

    public final boolean canWrite() {
        return DocumentFile.fromSingleUri(this.context, this.uri).canWrite();
    }

    public final boolean exists() {
        return DocumentFile.fromSingleUri(this.context, this.uri).exists();
    }

    public final SafDocumentFile createFile(String type, String displayName) {
        // Tree operations throw UnsupportedOperationException for any arguments; directory access
        // goes through SafDocumentFile.fromTreeUri instead.
        throw new UnsupportedOperationException();
    }

    public final SafDocumentFile findFile(String displayName) {
        throw new UnsupportedOperationException();
    }

    public final SafDocumentFile[] listFiles() {
        throw new UnsupportedOperationException();
    }

    public final boolean renameTo(String displayName) {
        // Renaming also always throws, so the stored URI never changes after construction.
        throw new UnsupportedOperationException();
    }
}
