package unnamed;

/** Requests a new ad for the given load listener. */
interface AdLoadRequester {
    /**
     * Implementations choose which AdSource path a slot queue loads from.
     */
    void requestAd(AdSourceListener listener);
}
