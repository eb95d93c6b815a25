package unnamed;

/**
 * How a VideoStreamResolver answered a URL lookup. Values start at 1.
 */
final class MatchResult {
    /** The URL is not one of this resolver's video. */
    static final int NO_MATCH = 1;
    /** The callback was answered or queued. */
    static final int HANDLED = 2;
    /** The page script must first report which URLs the page plays. */
    static final int NEEDS_URL_LIST = 3;

    private MatchResult() {
    }
}
