package unnamed;

/**
 * Tells the browser activity that memory is low, so caches are to be trimmed.
 */
public class LowMemoryEvent {
}
