package unnamed;

/**
 * Handles the two buttons of a download row.
 */
public interface DownloadActionListener {
    /** Pause, resume, retry or open, depending on the state. */
    void onPrimaryAction(DownloadBase download);

    /** Remove the download. */
    void onSecondaryAction(DownloadBase download);
}
