package unnamed;

/**
 * Where the load of the pushed content stands.
 */
public enum LoadState {
    NOT_STARTED,
    LOADING,
    SUCCEEDED,
    FAILED
}
