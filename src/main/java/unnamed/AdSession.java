package unnamed;

/**
 * The session a TrackingSource records into. Nothing reads its contents yet.
 */
public final class AdSession {
}
