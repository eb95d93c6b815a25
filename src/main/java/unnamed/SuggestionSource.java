package unnamed;

/**
 * A suggestion provider with a simple interface.
 * <p/>
 * Wrapped by {@link NativeSuggestionProviderAdapter} to be used as a native provider.
 */
public interface SuggestionSource {

    /**
     * Answers through the callback, with an empty list when there is nothing to offer.
     */
    void query(String query, boolean isTyping, SuggestionConsumer callback);
}
