/*
 * Represents a folder in the picker: it lists its children filtered by accepted types, reports
 * readability and writability, and navigates to its parent.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FolderFileItem extends FileItem implements GroupOption {
    /**
     * Null until the first isSelectedOption call; after that, changes to write permission are not
     * seen.
     */
    private Boolean cachedSelectable = null;

    FolderFileItem(OperaFile operaFile, byte unused) {
        this(operaFile);
    }

    @Override
    public final GroupOption getParent() {
        return getParentFolder();
    }

    private FolderFileItem(OperaFile operaFile) {
        super(operaFile, true);
    }

    @Override
    public final List findOptions(String[] acceptTypes) {
        // Subfolders are always listed, while files are listed only when
        // IoUtils.matchesAcceptTypes accepts their extension or MIME type; an empty folder gives
        // an empty immutable list.
        List listFiles = this.node.listFiles();
        List options;
        if (listFiles.isEmpty()) {
            options = Collections.emptyList();
        } else {
            options = new ArrayList(listFiles.size());
            for (OperaFile operaFile : (List<OperaFile>) listFiles) {
                if (operaFile.isDirectory() || IoUtils.matchesAcceptTypes(operaFile.getExtension(), operaFile.getMimeType(), acceptTypes)) {
                    options.add(create(operaFile));
                }
            }
        }
        return options;
    }

    public final FolderFileItem getParentFolder() {
        return createFolder(this.node.getParent());
    }

    @Override
    public final boolean isFolder() {
        return this.node.getParent() == null;
    }

    @Override
    public final boolean isEnabledOption() {
        return this.node.canRead();
    }

    @Override
    public final boolean isSelectedOption() {
        if (this.cachedSelectable == null) {
            this.cachedSelectable = this.node.canWrite();
        }
        return this.cachedSelectable.booleanValue();
    }

    /**
     * Gives the parent's absolute path, or null at the top.
     */
    @Override
    public final String getPath() {
        OperaFile parent = this.node.getParent();
        return parent == null ? null : parent.getAbsolutePath();
    }
}
