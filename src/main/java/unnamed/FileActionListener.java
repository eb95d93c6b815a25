package unnamed;

/**
 * Adds selection callbacks to the accept and consume calls of Sink.
 */
public interface FileActionListener extends Sink {
    void onSelectionCleared();

    void onItemSelected(FileItem item);

    void onSelectionChanged();
}
