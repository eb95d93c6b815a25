package unnamed;

/**
 * Flags a SyncRequest hands to its handler.
 */
public enum SyncType {
    /** The request is answered although nothing failed. */
    NO_FAILURE
}
