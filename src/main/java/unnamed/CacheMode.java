package unnamed;

/**
 * Integer constants, numbered from 1, for how ResponseCache.put stores a response: not at all,
 * with the cache's own max-age, as it stands with the max-age it gives, or as it stands.
 */
public final class CacheMode {
    public static final int NONE = 1;
    public static final int MAX_AGE = 2;
    public static final int STORE_UNCHANGED = 3;
    public static final int STORE = 4;

    private static final int[] VALUES = {NONE, MAX_AGE, STORE_UNCHANGED, STORE};

    private CacheMode() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
