package unnamed;

/**
 * Adds selection callbacks to the events OptionListener already delivers.
 */
public interface FileActionListener extends OptionListener {
    void onSelectionCleared();

    void onItemSelected(FileItem item);

    void onSelectionChanged();
}
