/*
 * Lookup table from 1-based AdEventType values to the numbers 1 to 5 switched on in
 * StatsSubscriber.onError. Values without an entry stay 0 and reach the default.
 */
package unnamed;

final class StatsSwitchMaps {

    // Maps an AdEventType value to its case index in StatsSubscriber.onError.
    static final int[] EVENT_TYPE = new int[AdEventType.values().length];

    static {
        // Each entry has its own try, so a missing constant skips only that entry.
        try {
            EVENT_TYPE[AdEventType.CLICKED - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE[AdEventType.IMPRESSION - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE[AdEventType.FAILED - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE[AdEventType.LOADED - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE[AdEventType.FILTERED - 1] = 5;
        } catch (NoSuchFieldError e) {}
    }

}
