package unnamed;

/**
 * The page action a ZoomOrReloadEvent reports.
 */
public enum PageAction {
    ZOOM,
    RELOAD
}
