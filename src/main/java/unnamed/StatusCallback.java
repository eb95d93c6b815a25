/*
 * Receives an int status code.
 */
package unnamed;

public interface StatusCallback {
    void onStatus(int i);
}
