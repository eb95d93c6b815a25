/*
 * Immutable holder for one name string given at construction.
 */
package unnamed;

public final class NameHolder {
    private final String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
