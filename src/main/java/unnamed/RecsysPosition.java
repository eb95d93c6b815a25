/*
 * Holds the discovery feed's paging state in both directions: a page index and a start time for
 * older and newer pages. save writes all four ints to the discovery settings preferences under
 * keys built from "recsyspos_", the key name and a field suffix, which DiscoveryFeedLoader reads
 * back.
 */
package unnamed;

import android.content.SharedPreferences;

final class RecsysPosition {

    public int olderPageIndex;
    public int olderStartedAt;
    /**
     * Goes negative while newer pages arrive: -1 after a short page and lower while full pages
     * continue.
     */
    public int newerPageIndex;
    public int newerStartedAt;

    public static void save(RecsysPosition pos, DiscoverKey key) {
        SharedPreferences prefs = AppServices.getPreferences(PrefKey.DISCOVER_SETTINGS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("recsyspos_" + key.name + "_towardsOlderPageIndex", pos.olderPageIndex);
        editor.putInt("recsyspos_" + key.name + "_towardsOlderStartedAt", pos.olderStartedAt);
        editor.putInt("recsyspos_" + key.name + "_towardsNewerPageIndex", pos.newerPageIndex);
        editor.putInt("recsyspos_" + key.name + "_towardsNewerStartedAt", pos.newerStartedAt);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
