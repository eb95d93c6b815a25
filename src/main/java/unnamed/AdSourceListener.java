package unnamed;

/**
 * Callback that receives advertisement load results.
 */
public interface AdSourceListener {

    /**
     * Called when an advertisement request has finished.
     *
     * @param result the loaded advertisement result, or {@code null} if no ad is available
     */
    void onAdLoaded(AdResult result);
}
