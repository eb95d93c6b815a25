package unnamed;

/**
 * Dispatched when the download of a playable file is confirmed in the download dialog.
 */
public class DownloadConfirmEvent {
}
