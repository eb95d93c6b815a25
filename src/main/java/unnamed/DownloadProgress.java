package unnamed;

/**
 * What DownloadTracker last showed in the notification of one download.
 */
final class DownloadProgress {
    /** The percentage shown last; -1 before the first update. */
    int lastPercent = -1;
    /** SystemClock.elapsedRealtime() of the last update. */
    long lastTime;
    /** The notification is finished with: the user removed it, or it shows the end result. */
    boolean done;
}
