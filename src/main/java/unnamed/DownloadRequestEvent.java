package unnamed;

/**
 * A page asked for a download (DownloadManager.startDownload). When the request was confirmed
 * and the storage permission granted, the browser activity shows the download dialog in the tab
 * of the page that asked.
 */
public class DownloadRequestEvent {
    public final DownloadBase download;
    /** The page that asked for the download. */
    public final BrowserUi source;
    public final boolean confirmed;
    public final boolean granted;

    public DownloadRequestEvent(DownloadBase download, BrowserUi source, boolean confirmed, boolean granted) {
        this.download = download;
        this.source = source;
        this.confirmed = confirmed;
        this.granted = granted;
    }
}
