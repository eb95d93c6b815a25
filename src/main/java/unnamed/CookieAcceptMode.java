package unnamed;

/**
 * Int constants, numbered from 1, for the accept_cookies setting. Settings store them minus one;
 * the settings screen offers only ACCEPT_ALL and ACCEPT_NONE.
 */
public final class CookieAcceptMode {
    /** Every cookie is accepted. */
    public static final int ACCEPT_ALL = 1;
    /** Only cookies of the page's own site are accepted. */
    public static final int ACCEPT_FIRST_PARTY = 2;
    /** No cookie is accepted. */
    public static final int ACCEPT_NONE = 3;

    private static final int[] VALUES = {ACCEPT_ALL, ACCEPT_FIRST_PARTY, ACCEPT_NONE};

    private CookieAcceptMode() {
    }

    /** Every constant in declaration order, so a stored index i reads back as element i. */
    public static int[] values() {
        return VALUES.clone();
    }
}
