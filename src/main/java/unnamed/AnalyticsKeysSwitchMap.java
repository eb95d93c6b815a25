package unnamed;

/** Maps AnalyticsKeys values to switch case indices. */
final class AnalyticsKeysSwitchMap {
    /**
     * One slot per AnalyticsKeys value. Each key constant is used as a 1-based value, so a key of
     * value k lands in slot k-1. Slots never assigned stay 0 and match no case.
     */
    static final int[] switchMap = new int[AnalyticsKeys.values().length];

    static {
        // Each assignment has its own try, so a key missing at run time leaves only its own slot
        // at 0 and the rest are still mapped. Case numbers follow this listing order, not key
        // order.
        try {
            switchMap[AnalyticsKeys.TYPE_9 - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.TYPE_12 - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.TYPE_8 - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.TYPE_3 - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.TYPE_5 - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.TYPE_4 - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.TYPE_2 - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.TYPE_1 - 1] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.TYPE_10 - 1] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.TYPE_11 - 1] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.TYPE_7 - 1] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.TYPE_13 - 1] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.TYPE_6 - 1] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[AnalyticsKeys.TYPE_14 - 1] = 14;
        } catch (NoSuchFieldError e) {
        }
    }
}
