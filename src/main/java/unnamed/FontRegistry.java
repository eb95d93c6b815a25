package unnamed;

/**
 * The fonts the page engine (libom) measured. Ask only once the engine runs (flag 16).
 */
public final class FontRegistry {
    private FontRegistry() {
    }

    /** A hash of the measured font set, or null while the engine has none. */
    public static native String getHash();
}
