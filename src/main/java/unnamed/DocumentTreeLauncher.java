/*
 * Lets the user pick a folder through the system document tree picker. It keeps lasting read and
 * write access to the chosen tree, then hands the folder to the owner as a DocumentOperaFile.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;

final class DocumentTreeLauncher extends IntentLauncher {
    protected DocumentTreeLauncher(FolderCallback owner) {
        super(owner);
    }

    @Override
    protected final void handleResult(Intent intent, Uri uri) {
        Context context = AppServices.getAppContext();
        DocumentFile folder = DocumentFile.fromTreeUri(context, uri);
        int flags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.getContentResolver().takePersistableUriPermission(uri, flags);
        owner.onFolderSelected(DocumentOperaFile.wrap(folder));
    }

    @Override
    protected final Intent createIntent() {
        return new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
    }
}
