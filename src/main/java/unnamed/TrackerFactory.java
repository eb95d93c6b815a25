package unnamed;

import android.content.Context;

/**
 * Makes the analytics trackers, which all send through the one Dispatcher, and holds the user's
 * opt-out: while opted out, no hit leaves the app.
 */
public final class TrackerFactory {
    private static TrackerFactory instance;

    private TrackerFactory() {
    }

    /** The one factory; it keeps no state of the context. */
    public static synchronized TrackerFactory get(Context context) {
        if (instance == null) {
            instance = new TrackerFactory();
        }
        return instance;
    }

    public final Tracker newTracker(String trackingId, String name) {
        return new Tracker(trackingId, name, Dispatcher.getInstance());
    }

    public final void setAppOptOut(boolean optOut) {
        Dispatcher.getInstance().setOptOut(optOut);
    }
}
