package unnamed;

final class StatsSwitchMaps {

    // Maps an EventType value to its case index in StatsSubscriber.onError.
    static final int[] EVENT_TYPE = new int[EventType.values().length];

    static {
        // Each entry has its own guard, so a missing constant leaves only its slot at 0, which
        // onError treats as the default case.
        try {
            EVENT_TYPE[EventType.CLICK - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE[EventType.IMPRESSION - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE[EventType.FAILED_REQUEST - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE[EventType.SUCCESSFUL_REQUEST - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE[EventType.FILTERED - 1] = 5;
        } catch (NoSuchFieldError e) {}
    }

}
