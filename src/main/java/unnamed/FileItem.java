/*
 * Wraps an OperaFile as a display item for the file picker. The factory methods choose a
 * FolderFileItem for directories and a NamedFileItem for other files. Title and visibility come
 * straight from the file. Equality and hashing go by the wrapped node.
 */
package unnamed;

import android.content.res.Resources;

import java.io.File;

public abstract class FileItem implements DisplayItem {
    public final boolean isFolder;
    public final OperaFile node;

    FileItem(OperaFile operaFile, boolean isFolder) {
        this.node = operaFile;
        this.isFolder = isFolder;
    }

    /**
     * A non-directory gets its parent's absolute path as display path, or null when it has no
     * parent.
     */
    public static FileItem create(OperaFile operaFile) {
        if (operaFile.isDirectory()) {
            return createFolder(operaFile);
        }
        OperaFile parent = operaFile.getParent();
        return create(operaFile, parent == null ? null : parent.getAbsolutePath());
    }

    public static NamedFileItem create(File file, String displayPath) {
        return create(LocalOperaFile.fromFile(file), displayPath);
    }

    public static NamedFileItem create(OperaFile operaFile, String displayPath) {
        return new NamedFileItem(operaFile, displayPath, (byte) 0);
    }

    public static FolderFileItem createFolder(OperaFile operaFile) {
        return new FolderFileItem(operaFile, (byte) 0);
    }

    public abstract String getPath();

    @Override
    public final int getType() {
        return this.isFolder ? FileType.FOLDER : FileType.FILE;
    }

    public final boolean isFolderType() {
        return getType() == FileType.FOLDER;
    }

    @Override
    public final String getTitle(Resources resources) {
        return this.node.getName();
    }

    @Override
    public final boolean isVisible() {
        return this.node.exists();
    }

    @Override
    public boolean equals(Object obj) {
        // The class must match, so a folder item and a named item on the same node are not equal.
        return this == obj || (obj != null && getClass() == obj.getClass() && this.node.equals(((FileItem) obj).node));
    }

    @Override
    public int hashCode() {
        return this.node.hashCode();
    }

    /**
     * Gives null when the child is missing or when the lookup throws any exception.
     */
    public static FolderFileItem findChild(String path, FolderFileItem parent) {
        try {
            OperaFile child = parent.node.child(path);
            if (child == null || !child.exists()) {
                return null;
            }
            return createFolder(child);
        } catch (Exception e) {
            return null;
        }
    }
}
