package unnamed;

/**
 * A load a tab was asked for: URL, extra (referrer or MIME type) and how it was started (an
 * AnalyticsKeys navigation type). started is set once it was handed to a page controller.
 */
final class PendingLoad {
    final String url;
    final String extra;
    final int origin;
    boolean started;

    PendingLoad(String url, String extra, int origin) {
        this.url = url;
        this.extra = extra;
        this.origin = origin;
    }
}
