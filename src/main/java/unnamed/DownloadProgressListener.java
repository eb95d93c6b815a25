package unnamed;

/**
 * What a running DownloadTask reports. onError with a null error means the transfer finished.
 */
public interface DownloadProgressListener {
    /** The file the data goes to, once the response named it. */
    void onLocationChanged(OperaFile location);

    /** Bytes written so far, counting a resumed part. */
    void onProgress(long progress);

    /**
     * The transfer ended: error is null on success, INTERRUPTED when it was paused or cancelled,
     * else why it failed.
     */
    void onError(DownloadError error, String description);

    void onSizeKnown(long length);

    void onETag(String eTag);

    void onLastModified(String lastModified);
}
