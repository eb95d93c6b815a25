package unnamed;

/**
 * Listener invoked when an ad item is replaced by another within the adapter.
 */
public interface AdReplaceListener {
    /**
     * Called after the adapter's item list already holds newItem in oldItem's place.
     */
    void onItemReplaced(AdItem oldItem, AdItem newItem);
}
