package unnamed;

/**
 * What happens once a download is confirmed, stored by ordinal in the "downloads_disposition"
 * setting (DownloadsDisposition minus one).
 */
public enum DispositionMode {
    /** Nothing more; the download shows in the list. */
    ASK,
    /** The download is shown at once. */
    AUTO_OPEN
}
