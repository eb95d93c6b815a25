package unnamed;

/**
 * Posted when the download queue becomes full or stops being full.
 */
public final class DownloadQueueEvent {
}
