package unnamed;

/**
 * Integer constants, numbered from 1, for the find-in-page requests a TitledIndex event carries to
 * the current tab (its index; the name is the query): search for a new query, go to the next or
 * previous match, and clear the matches.
 */
public final class FindOperation {
    public static final int NEW_QUERY = 1;
    public static final int NEXT = 2;
    public static final int PREVIOUS = 3;
    public static final int CLEAR = 4;

    private static final int[] VALUES = {NEW_QUERY, NEXT, PREVIOUS, CLEAR};

    private FindOperation() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
