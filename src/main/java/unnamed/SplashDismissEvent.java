package unnamed;

/**
 * Sent once the startup splash has been drawn for the first time; the browser activity then
 * finishes its deferred start (DeferredLoader).
 */
public class SplashDismissEvent {
}
