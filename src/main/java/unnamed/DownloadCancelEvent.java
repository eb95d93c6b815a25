package unnamed;

/**
 * Dispatched when the download dialog of a playable file is cancelled.
 */
public class DownloadCancelEvent {
}
