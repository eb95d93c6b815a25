package unnamed;

/**
 * Int constants, numbered from 1, for the user_agent setting: which user agent the WebView sends.
 * Settings store them minus one.
 */
public final class UserAgentType {
    /** The mobile user agent. */
    public static final int MODE_ONE = 1;
    /** The desktop user agent. */
    public static final int MODE_TWO = 2;
    /** The tablet user agent, used instead of MODE_ONE on large tablets. */
    public static final int MODE_THREE = 3;

    private static final int[] VALUES = {MODE_ONE, MODE_TWO, MODE_THREE};

    private UserAgentType() {
    }

    /** Every constant in declaration order, so a stored index i reads back as element i. */
    public static int[] getModes() {
        return VALUES.clone();
    }
}
