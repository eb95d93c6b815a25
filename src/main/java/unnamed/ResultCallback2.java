package unnamed;

/**
 * Single-method callback told whether a requested permission was granted.
 */
public interface ResultCallback2 {
    void onResult(boolean granted);
}
