package unnamed;

/**
 * The state the browser activity keeps for the upload of usage statistics: uploads wait while
 * the activity is paused, and the listener that hears about finished uploads is dropped with
 * the activity (under lock, since uploads finish on other threads).
 */
public final class StatsUploader {
    final Object lock = new Object();
    /** Told when an upload has finished; null while no activity listens. */
    Runnable listener;
    /** Set while the browser activity is paused. */
    boolean paused;
}
