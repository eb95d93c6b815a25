/*
 * Something the registry can ask to close itself.
 */
package unnamed;

public interface Dismisser {

    void dismiss();
}
