/*
 * Immutable name and boolean flag pair; the package-visible constructor takes an unused byte and
 * delegates to the private one.
 */
package unnamed;

public class StringFlagPair {
    public final boolean enabled;
    public final String name;

    StringFlagPair(String name, boolean enabled, byte ignored) {
        this(name, enabled);
    }

    private StringFlagPair(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
