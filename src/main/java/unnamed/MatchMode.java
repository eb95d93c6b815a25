package unnamed;

/**
 * How a search node matches a word, as int constants.
 */
public final class MatchMode {
    /** The word must equal the literal. */
    public static final int EXACT = 1;
    /** The literal may be a prefix of the word, if it is long enough. */
    public static final int PREFIX = 2;

    private MatchMode() {
    }
}
