package unnamed;

/**
 * An error an OBML download met, kept while it is retried so that the error is reported if the
 * retry does not succeed either.
 */
final class DownloadFailure {
    final DownloadError code;
    final String message;

    private DownloadFailure(DownloadError code, String message) {
        this.code = code;
        this.message = message;
    }

    static DownloadFailure create(DownloadError code, String message) {
        return new DownloadFailure(code, message);
    }
}
