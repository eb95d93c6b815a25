package unnamed;

/**
 * Receives the folder the user picked.
 */
public interface FolderCallback {
    void onFolderSelected(OperaFile folder);
}
