package unnamed;

/**
 * Single-method callback told whether a requested permission was granted.
 */
public interface PermissionResultCallback {
    void onResult(boolean granted);
}
