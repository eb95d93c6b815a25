/*
 * Keeps per-entry-point feature counters in the analytics preferences. Each entry point has four
 * int keys: an action count, an interaction count, and two keys that hold values drawn from a
 * FeatureSequence. The constructor registers a FeatureEventListener on the EventBus, and that
 * listener makes all the updates; the public getters read the values back, with 0 when a key is
 * missing.
 */
package unnamed;

import android.content.SharedPreferences;

public final class FeatureTracker {
    public static FeatureTracker instance;
    final SharedPreferences prefs;
    public final FeatureSequence sequence;

    /**
     * Numbers the entry points 1 to 17 in declaration order, so FIND_IN_PAGE gives "ftn4" before
     * InfoLogger.highlight is applied. A constant added without a case here keeps index 0.
     */
    static String getEventName(EntryPoint entryPoint) {
        int eventIndex = 0;
        switch (entryPoint) {
            case CREATE_NEW_TAB:
                eventIndex = 1;
                break;
            case DATA_SAVINGS_OVERVIEW:
                eventIndex = 2;
                break;
            case DISCOVER_READ_MORE:
                eventIndex = 3;
                break;
            case FIND_IN_PAGE:
                eventIndex = 4;
                break;
            case HISTORY_VIEW:
                eventIndex = 5;
                break;
            case NIGHT_MODE_MENU:
                eventIndex = 6;
                break;
            case OMNIBAR_URL_FIELD:
                eventIndex = 7;
                break;
            case OPERA_MENU:
                eventIndex = 8;
                break;
            case PLUS_BUTTON_MENU:
                eventIndex = 9;
                break;
            case QR_CODE_READER:
                eventIndex = 10;
                break;
            case SEARCH_CATEGORY_SWITCH:
                eventIndex = 11;
                break;
            case SHARE_PAGE:
                eventIndex = 12;
                break;
            case TAB_GALLERY:
                eventIndex = 13;
                break;
            case PULL_TO_REFRESH:
                eventIndex = 14;
                break;
            case REFRESH_BUTTON:
                eventIndex = 15;
                break;
            case SYNCED_SD_BUTTON:
                eventIndex = 16;
                break;
            case OMNIBAR_SEARCH_FIELD:
                eventIndex = 17;
                break;
        }
        return InfoLogger.highlight("ftn" + eventIndex);
    }

    /**
     * Keys embed the constant's name, so TAB_GALLERY's action count lives under
     * "ft_ac_TAB_GALLERY".
     */
    static String actionKey(EntryPoint entryPoint) {
        return "ft_ac_" + entryPoint.name();
    }

    static String interactionKey(EntryPoint entryPoint) {
        return "ft_ic_" + entryPoint.name();
    }

    static String acceptKey(EntryPoint entryPoint) {
        return "ft_as_" + entryPoint.name();
    }

    static String impressionKey(EntryPoint entryPoint) {
        return "ft_is_" + entryPoint.name();
    }

    public final int getAcceptCount(EntryPoint entryPoint) {
        return prefs.getInt(acceptKey(entryPoint), 0);
    }

    public final int getImpressionCount(EntryPoint entryPoint) {
        return prefs.getInt(impressionKey(entryPoint), 0);
    }

    /**
     * A missing key counts as 0, so the first increment stores 1. apply() updates the in-memory
     * preferences at once, so a read right after sees the new value.
     */
    final void incrementCount(String key) {
        int value = prefs.getInt(key, 0) + 1;
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Stores the sequence's next value rather than a count, so these keys record position in the
     * sequence.
     */
    final void storeNext(String key) {
        int value = sequence.next();
        prefs.edit().putInt(key, value).apply();
    }

    public final int getActionCount(EntryPoint entryPoint) {
        return prefs.getInt(actionKey(entryPoint), 0);
    }

    /**
     * prefs is set before the sequence is built from it. Each construction registers a new
     * listener with the EventBus.
     */
    public FeatureTracker() {
        prefs = AppServices.getPreferences(PrefKey.ANALYTICS);
        EventBus.register(new FeatureEventListener(this));
        sequence = new FeatureSequence(prefs);
    }
}
