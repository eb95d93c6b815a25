/*
 * Base holder for a single immutable name set at construction.
 */
package unnamed;

public class NamedItem {
    public final String name;

    public NamedItem(String name) {
        this.name = name;
    }
}
