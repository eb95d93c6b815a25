package unnamed;

/**
 * Posted when an ad arrives whose id was loaded before (AdLoadTracker.trackLoad).
 */
public class DuplicateAdEvent {
}
