/*
 * Builds a lookup table, filled once when the class is initialised, that turns a 1-based
 * AnalyticsKeys value into a case number from 1 to 14 for a switch statement.
 */
package unnamed;

/** Maps AnalyticsKeys values to switch case indices. */
final class AnalyticsKeysSwitchMap {
    /**
     * Sized by the count of AnalyticsKeys values, with value k stored at slot k-1. Any slot not
     * assigned below stays 0, which a switch sends to its default branch.
     */
    static final int[] switchMap = new int[AnalyticsKeys.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 and the rest are still filled.
        try {
            switchMap[AnalyticsKeys.TYPED - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.SYNCED_FAVORITES - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.FEED - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.SEARCH - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.LINK - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.SUGGESTION - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.BOOKMARK - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.EXTERNAL - 1] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.NOTIFICATION - 1] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.SYNCED_TABS - 1] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.UI - 1] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.REQUEST_DESKTOP - 1] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.SAVED_PAGE - 1] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.TYPE_DIRECT - 1] = 14;
        } catch (NoSuchFieldError e) {
        }
    }
}
