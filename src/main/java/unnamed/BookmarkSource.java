/*
 * Opens the stream of stored bookmark data that the importer reads. FORMAT marks it as bookmark
 * storage.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public interface BookmarkSource {

    StorageType FORMAT = StorageType.BOOKMARKS;

    InputStream openStream(Context context) throws IOException;

}
