package unnamed;

/**
 * What a WebView download hears from its task.
 */
interface WebDownloadListener {
    void onProgress(long progress);

    /** error is null on success and INTERRUPTED when the task was paused or cancelled. */
    void onFinished(DownloadError error, String description);

    void onFileResolved(OperaFile file);

    void onTotalSizeChanged(long totalSize);

    void onTitleChanged(String title);

    void onMimeTypeChanged(String mimeType);
}
