package unnamed;

/**
 * A source for loading advertisement results.
 */
public interface AdSource {

    /**
     * Requests an ad through the primary load path.
     *
     * @param listener the listener to handle the loaded advertisement
     */
    void loadNext(AdSourceListener listener);

    /**
     * Requests an ad through the alternate load path.
     *
     * @param listener the listener to handle the loaded advertisement
     */
    void loadPrevious(AdSourceListener listener);

    /**
     * Checks whether an ad provider is currently selected.
     *
     * @return true if a provider is selected, false otherwise
     */
    boolean hasAd();
}
