/*
 * Abstract storage-access document with an optional parent and the usual query, listing and rename
 * operations. The static factories pick an implementation by platform level: single-document URIs
 * become ContentDocumentFile from API 19, and tree URIs are resolved to their root document from
 * API 21. Older levels get null or false, so callers must check the factory results for null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.support.v4.provider.TreeDocumentFile;

public abstract class SafDocumentFile {
    /**
     * Fixed at construction; null for documents made from a single URI.
     */
    private final SafDocumentFile parent;

    public abstract SafDocumentFile createFile(String type, String displayName);

    public abstract SafDocumentFile findFile(String displayName);

    public abstract boolean canRead();

    public abstract boolean canWrite();

    public abstract boolean exists();

    public abstract String getName();

    public final SafDocumentFile getParent() {
        return this.parent;
    }

    public abstract String getType();

    public abstract Uri getUri();

    public abstract boolean isDirectory();

    public abstract boolean isVirtual();

    public abstract long lastModified();

    public abstract long length();

    public abstract SafDocumentFile[] listFiles();

    public abstract boolean renameTo(String displayName);

    public SafDocumentFile(SafDocumentFile parent) {
        this.parent = parent;
    }

    public static SafDocumentFile fromSingleUri(Context context, Uri uri) {
        // DocumentsContract arrived in API 19, so below that null is returned instead of a
        // wrapper.
        if (Build.VERSION.SDK_INT >= 19) {
            return new ContentDocumentFile(context, uri);
        }
        return null;
    }

    public static SafDocumentFile fromTreeUri(Context context, Uri moreDetailedTree) {
        if (Build.VERSION.SDK_INT >= 21) {
            // The tree's own document id is turned into a document URI, so the result points at
            // the root of the chosen tree; below API 21 the result is null.
            return new TreeDocumentFile(null, context, DocumentsContract.buildDocumentUriUsingTree(moreDetailedTree, DocumentsContract.getTreeDocumentId(moreDetailedTree)));
        }
        return null;
    }

    public static boolean isDocumentUri(Context context, Uri self) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Below API 19 every URI counts as not a document.
            return DocumentsContract.isDocumentUri(context, self);
        }
        return false;
    }
}
