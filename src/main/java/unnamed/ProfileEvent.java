package unnamed;

/**
 * The analytics calls the Profiler counts.
 */
public enum ProfileEvent {
    MAP_BUILDER_SET_ALL,
    CONSTRUCT_APP_VIEW,
    CONSTRUCT_EVENT,
    CONSTRUCT_TIMING,
    SEND
}
