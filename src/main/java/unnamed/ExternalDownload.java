package unnamed;

/**
 * A downloaded file that is no longer in the download list, for example one a notification still
 * points to. It can only be opened.
 */
public final class ExternalDownload extends DownloadBase {
    public ExternalDownload(OperaFile file, String mimeType) {
        super(false, file.getUri().toString(), file, true, file.getName());
        this.mimeType = mimeType;
        this.totalBytes = file.length2();
        this.downloadedBytes = this.totalBytes;
        this.status = TaskStatus.COMPLETED;
    }

    @Override
    public final boolean isUnmanaged() {
        return true;
    }
}
