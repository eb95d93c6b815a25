package unnamed;

/**
 * Single-method callback reporting whether a pending action succeeded.
 */
public interface ResultCallback {
    void onResult(boolean success);
}
