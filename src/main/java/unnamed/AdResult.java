package unnamed;

/**
 * A result returned when an advertisement is loaded.
 * Provider subclasses wrap the provider-native ad object.
 */
public class AdResult extends MatchInfo {

    /** The text of the ad's action button. */
    public final String callToAction;

    /**
     * Constructs an {@code AdResult} with the given metadata fields.
     */
    protected AdResult(
            String title,
            String text,
            String imageUrl,
            String subtitle,
            String id,
            String callToAction) {

        // The first five values go to MatchInfo in this order. Only callToAction is stored by this
        // class.
        super(title, text, imageUrl, subtitle, id);
        this.callToAction = callToAction;
    }
}
