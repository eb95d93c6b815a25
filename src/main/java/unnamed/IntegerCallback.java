/*
 * Callback that receives one primitive int value per call.
 */
package unnamed;

public interface IntegerCallback {
    void accept(int value);
}
