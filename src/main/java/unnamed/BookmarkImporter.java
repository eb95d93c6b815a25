/*
 * Reads a binary bookmark tree from a DataReader and rebuilds it in the bookmark model held by the
 * loader's migration target. importFolder recurses through each folder record: first its
 * subfolders, then its bookmarks, then its trailing strings. The target's currentNode works as a
 * cursor that moves into each new folder and back to the parent once that folder's record is read.
 * The caller must set reader before the first call and pass true for the outermost folder, which
 * maps onto the node already current instead of creating one.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;
import com.opera.android.utilities.GURL;

import java.io.IOException;

public final class BookmarkImporter {

    public final BookmarkSource source;
    public DataReader reader;
    public final BookmarkStorageLoader target;

    public BookmarkImporter(BookmarkSource source, BookmarkStorageLoader target) {
        this.source = source;
        this.target = target;
    }

    // Skips an entry header: an int followed by a counted list of fields.
    private void skipHeader() throws IOException {
        reader.input.readInt();
        // The count is a signed byte, so a value above 127 reads as negative and the loop skips no
        // fields.
        byte fieldCount = reader.input.readByte();
        int j = 0;
        while (j < fieldCount) {
            reader.skipString();
            ++j;
        }
    }

    public final void importFolder(boolean isRoot) throws IOException {
        skipHeader();
        String id = reader.readString();
        String title = reader.readString();
        reader.input.readBoolean();
        if (!isRoot) {
            BookmarkMigrationTarget state = this.target.model;
            // New folders are appended at the end of the current node and become the current node
            // while their nested records are read.
            state.currentNode = state.bookmarkModel.addFolder(state.currentNode, BookmarkNode.nativeGetSize(state.currentNode.nativeNode), title);
            if (state.currentNode == null) {
                throw new ImportException("Failed to import bookmark folder " + id);
            }
            // The record id is mapped to the new node id, so the loader can later find this folder
            // by its stored id.
            state.folderIds.put(id, Long.valueOf(BookmarkNode.nativeGetId(state.currentNode.nativeNode)));
        }
        if (reader.input.readBoolean()) {
            reader.skipString();
            reader.input.readBoolean();
            reader.input.readBoolean();
            reader.input.readBoolean();
            reader.input.readInt();
        }
        short folderCount = reader.input.readShort();
        int i = 0;
        while (i < folderCount) {
            importFolder(false);
            ++i;
        }
        short bookmarkCount = reader.input.readShort();
        int j = 0;
        while (j < bookmarkCount) {
            skipHeader();
            id = reader.readString();
            title = reader.readString();
            reader.input.readBoolean();
            String url = reader.readString();
            short extraLength = reader.input.readShort();
            if (extraLength > 0) {
                reader.skipBytes(extraLength);
            }
            BookmarkMigrationTarget state = this.target.model;
            BookmarkNode parent;
            // Bookmarks directly under the user root go to the unsorted folder.
            if (state.currentNode.equals(BookmarkModel.nativeGetUserRootNode(state.bookmarkModel.nativeModel))) {
                parent = BookmarkModel.nativeGetUnsortedNode(state.bookmarkModel.nativeModel);
            } else {
                parent = state.currentNode;
            }
            GURL gurl = IoUtils.toGurl(url);
            if (state.bookmarkModel.addBookmark(parent, BookmarkNode.nativeGetSize(parent.nativeNode), title, gurl) == null) {
                throw new ImportException("Failed to import bookmark " + id);
            }
            ++j;
        }
        short trailerCount = reader.input.readShort();
        int k = 0;
        while (k < trailerCount) {
            reader.skipString();
            ++k;
        }
        // Restoring the cursor to the parent makes the parent's remaining records land in the
        // parent and not in this folder.
        if (!isRoot) {
            BookmarkMigrationTarget state = this.target.model;
            state.currentNode = BookmarkNode.nativeGetParent(state.currentNode.nativeNode);
        }
    }

}
