/*
 * Immutable wrapper for one String, fixed at construction.
 */
package unnamed;

public class StringHolder {
    public final String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
