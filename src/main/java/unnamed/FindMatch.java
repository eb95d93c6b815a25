package unnamed;

/**
 * Event with the result of a find in page: the 1-based number of the active match (0 when there
 * is none) and the number of matches.
 */
public class FindMatch {
    public final int activeMatch;
    public final int matchCount;

    public FindMatch(int activeMatch, int matchCount) {
        this.activeMatch = activeMatch;
        this.matchCount = matchCount;
    }
}
