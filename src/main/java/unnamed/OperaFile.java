/*
 * Common file abstraction over plain files (LocalOperaFile) and storage-framework documents
 * (DocumentOperaFile). Static factories choose the subclass by testing whether a URI is a document
 * URI. A leading "/" means a filesystem path, and anything else is parsed as a URI. Subclasses
 * provide the queries and streams. copyTo is built on them: it first asks the subclass for a
 * same-kind shortcut, then falls back to copying the bytes.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.v4.provider.DocumentFile;

import com.opera.android.io.OperaFileContentProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class OperaFile {
    public abstract OperaFile child(String name);

    public boolean canAccess() {
        // Default check goes through FileUtils2.isEditable; LocalOperaFile adds a KitKat fallback.
        return FileUtils2.isEditable(this);
    }

    public abstract boolean canRead();

    public abstract boolean canWrite();

    protected abstract boolean isSameKind(OperaFile other);

    public abstract boolean delete();

    public abstract boolean exists();

    public abstract OperaFile ensureExists();

    public abstract String getAbsolutePath();

    public Uri getContentUri() {
        // Builds the shared provider URI from the subclass's own getUri.
        return OperaFileContentProvider.toOperaFileUri(getUri());
    }

    public abstract String getDisplayName();

    public abstract String getExtension();

    public abstract String getMimeType();

    public abstract String getName();

    public abstract OperaFile getParent();

    public abstract Uri getUri();

    public abstract boolean isDirectory();

    public abstract boolean isHidden();

    public abstract long lastModified();

    public abstract List listFiles();

    public abstract long length2();

    public abstract boolean mkdirs();

    public abstract InputStream openInputStream2() throws FileNotFoundException;

    public abstract OutputStream openOutputStream2(long offset) throws IOException, OffsetOutOfRangeException;

    public abstract ParcelFileDescriptor openFileDescriptor2(String mode) throws FileNotFoundException;

    protected abstract boolean isSameFile(OperaFile other);

    public static OperaFile fromPath(String path) {
        Uri uri;
        if (path.startsWith("/")) {
            uri = Uri.fromFile(new File(path));
        } else {
            uri = Uri.parse(path);
        }
        Context context = AppServices.getAppContext();
        return DocumentFile.isDocumentUri(context, uri) ? DocumentOperaFile.wrap(DocumentFile.fromTreeUri(context, uri)) : new LocalOperaFile(new File(uri.getPath()));
    }

    /**
     * Same path rule as fromPath, but document URIs go straight to the DocumentOperaFile constructor.
     */
    public static OperaFile fromPathOrUri(String path) {
        return fromUri(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path));
    }

    public static OperaFile fromUri(Uri uri) {
        return DocumentFile.isDocumentUri(AppServices.getAppContext(), uri) ? new DocumentOperaFile(uri) : new LocalOperaFile(new File(uri.getPath()));
    }

    /**
     * Any parent that is not a LocalOperaFile is cast to DocumentOperaFile, so another subclass would
     * throw ClassCastException here.
     */
    public static OperaFile resolve(OperaFile parent, String name) {
        OperaFile result;
        if (parent instanceof LocalOperaFile) {
            result = LocalOperaFile.resolveChild((LocalOperaFile) parent, name);
        } else {
            DocumentOperaFile safParent = (DocumentOperaFile) parent;
            result = new DocumentOperaFile(safParent, name);
        }
        return result;
    }

    /**
     * When both files are the same kind and isSameFile returns true, the work counts as done.
     * Otherwise the bytes are copied through streams.
     */
    public final boolean copyTo(OperaFile dst) {
        return isSameKind(dst) && isSameFile(dst) ? true : copyStreamTo(dst);
    }

    private boolean copyStreamTo(OperaFile dst) {
        OutputStream output = null;
        InputStream input = null;
        try {
            input = openInputStream2();
            // Offset 0 truncates the destination before writing.
            output = dst.openOutputStream2(0L);
            IoUtils.copy(input, output);
        } catch (IOException e) {
            IoUtils.closeQuietly((Closeable) input);
            IoUtils.closeQuietly(output);
            return false;
        } catch (OffsetOutOfRangeException e) {
            IoUtils.closeQuietly((Closeable) input);
            IoUtils.closeQuietly(output);
            return false;
        } catch (Throwable e) {
            IoUtils.closeQuietly((Closeable) input);
            IoUtils.closeQuietly(output);
            throw e;
        }
        IoUtils.closeQuietly((Closeable) input);
        IoUtils.closeQuietly(output);
        return true;
    }
}
