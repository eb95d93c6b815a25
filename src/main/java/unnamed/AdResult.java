package unnamed;

/**
 * A result returned when an advertisement is loaded.
 * Provider subclasses wrap the provider-native ad object.
 */
public class AdResult extends MatchInfo {

    /** The placement identifier reported by the loaded ad. */
    public final String placementId;

    /**
     * Constructs an {@code AdResult} with the given metadata fields.
     */
    protected AdResult(
            String name,
            String shortName,
            String description,
            String adType,
            String id,
            String placementId) {

        // The first five values go to MatchInfo in this order. Only placementId is stored by this
        // class.
        super(name, shortName, description, adType, id);
        this.placementId = placementId;
    }
}
