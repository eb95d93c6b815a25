/*
 * Receives one CachableBitmap result through onResult.
 */
package unnamed;

public interface ResultCallback {
    public abstract void onResult(CachableBitmap bitmap);
}
