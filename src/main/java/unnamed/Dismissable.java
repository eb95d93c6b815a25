/*
 * Single-method contract for objects that can be closed on request.
 */
package unnamed;

public interface Dismissable {
    void close();
}
