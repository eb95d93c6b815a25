package unnamed;

/**
 * Holds one name string; the reference cannot change after construction.
 */
public class StringHolder2 {
    public final String name;
    public StringHolder2(String name) { this.name = name; }
}
