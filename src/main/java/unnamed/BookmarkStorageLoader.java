/*
 * Runs a migration that imports stored bookmarks into a migration target through BookmarkImporter.
 * The target sits in model only while loadInto runs, because the importer reaches it through this
 * loader, and it is cleared on every exit path.
 */
package unnamed;

import android.content.Context;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BookmarkStorageLoader implements Migration {

    public final BookmarkSource source;
    public BookmarkMigrationTarget model;

    public BookmarkStorageLoader(BookmarkSource source) {
        this.source = source;
    }

    /**
     * Returns DONE when the import finishes or when no stored file exists. Returns FAILED on an
     * ImportException or IOException. Any other throwable is rethrown.
     */
    private int loadInto(Context context, BookmarkMigrationTarget model) {
        int result;
        this.model = model;
        try {
            BookmarkImporter importer = new BookmarkImporter(source, this);
            try {
                importer.reader = new DataReader(new DataInputStream(importer.source.openStream(context)));
                byte version = importer.reader.input.readByte();
                // Only version 48 is accepted. Any other first byte aborts with an IOException,
                // which gives FAILED.
                if (version != 48) {
                    throw new IOException("Unhandled bookmark storage version " + (int) version + ", expected 48");
                }

                importer.importFolder(true);

                // A folder id follows the tree. When it is non-empty and names a folder imported
                // above, that folder's node is removed from the model.
                String mergeFolderId = importer.reader.readString();
                if (mergeFolderId.length() > 0) {
                    BookmarkMigrationTarget target = importer.target.model;
                    Long longId = target.folderIds.get(mergeFolderId);
                    if (longId != null) {
                        BookmarkModel bookmarkModel = target.bookmarkModel;
                        BookmarkNode node = BookmarkModel.nativeGetBookmarkNodeById(bookmarkModel.nativeModel, longId);
                        if (node != null) {
                            BookmarkUtils.removeNode(target.bookmarkModel, node);
                        }
                    }
                }
            } catch (FileNotFoundException e) {
            } finally {
                // The reader is detached before closing, and close errors are ignored so they
                // cannot replace the result.
                if (importer.reader != null) {
                    DataReader reader = importer.reader;
                    importer.reader = null;
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
            result = FeatureResult.DONE;
        } catch (ImportException | IOException e) {
            this.model = null;
            result = FeatureResult.FAILED;
        } catch (Throwable th) {
            this.model = null;
            throw th;
        }
        this.model = null;
        return result;
    }

    @Override
    public final int migrate(Context context, BaseCallback storage) {
        return loadInto(context, (BookmarkMigrationTarget) storage);
    }

}
