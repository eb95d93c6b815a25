/*
 * Mutable holder for one float that starts at 0; only this package can create one.
 */
package unnamed;

public final class FloatHolder {
    public float value;

    FloatHolder() {
    }
}
