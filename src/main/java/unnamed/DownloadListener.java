package unnamed;

/**
 * What an OBML download hears from its direct transfer.
 */
interface DownloadListener {
    void onFileInfo(OperaFile file);

    void onSize(long size);

    void onFinalUrl(String finalUrl);

    void onMimeType(String mimeType);

    void onComplete(long totalBytes);

    /** A null error means the transfer paused. */
    void onError(DownloadError errorCode, String errorMessage);
}
