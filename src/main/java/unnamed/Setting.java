/*
 * Named value that can be read and committed, where commit reports whether it was sent.
 */
package unnamed;

interface Setting {
    String getName();
    boolean commit(boolean forceUpdate);
    Object getValue();
}
