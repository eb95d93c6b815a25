package unnamed;

/**
 * What happened to an ad, as int constants numbered from 1: the type of an Event on the EventBus.
 */
public final class AdEventType {
    /** The user clicked the ad. */
    public static final int CLICKED = 1;
    /** The ad was shown. */
    public static final int IMPRESSION = 2;
    /** An ad request failed. */
    public static final int FAILED = 3;
    /** An ad request brought an ad. */
    public static final int LOADED = 4;
    /** A loaded ad was dropped because it could not be shown. */
    public static final int FILTERED = 5;
    /** The ad's action started: the user is taken from the page to the advertiser. */
    public static final int STARTED = 6;

    private static final int[] VALUES = {CLICKED, IMPRESSION, FAILED, LOADED, FILTERED, STARTED};

    private AdEventType() {
    }

    /** Every constant in declaration order. */
    public static int[] values() {
        return VALUES.clone();
    }
}
