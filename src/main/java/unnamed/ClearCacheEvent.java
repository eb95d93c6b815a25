package unnamed;

/**
 * Posted when the user chose to clear the cache in the clear-data dialog.
 */
public class ClearCacheEvent {
}
