package unnamed;

/**
 * Flags of a StyleKind screen request: DEFAULT for the in-app buttons, ALTERNATE for the same screen
 * asked for by an intent.
 */
public final class StyleVariant {
    public static final int DEFAULT = 1;
    public static final int ALTERNATE = 2;

    private StyleVariant() {
    }
}
