/*
 * Lazily created singleton of closed tabs, backed by SharedPreferences keys suffixed with slot
 * numbers. Construction loads slots 0 to 9 and keeps those with a non-empty URL, in slot order.
 * Callers edit entries directly and then call saveEntries, which clears the preferences and
 * rewrites the list as slots 0 to n-1, so gaps left by removals close up.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.LinkedList;

public final class RecentlyClosedTabs {

    private static final int MAX_STORED_TABS = 10;

    public static RecentlyClosedTabs instance;

    public final LinkedList entries = new LinkedList();

    private final SharedPreferences prefs = AppServices.getPreferences(PrefKey.CLOSED_TABS);

    private RecentlyClosedTabs() {
        loadEntries();
    }

    public static boolean isEmpty() {
        ensureInstance();
        return instance.entries.isEmpty();
    }

    public static void ensureInstance() {
        if (instance == null) {
            instance = new RecentlyClosedTabs();
        }
    }

    private void loadEntries() {
        entries.clear();
        for (int i = 0; i < MAX_STORED_TABS; i++) {
            String title = prefs.getString("recently_closed_tabs_item_title_" + i, "");
            String url = prefs.getString("recently_closed_tabs_item_url_" + i, "");
            // An empty slot is skipped rather than ending the loop, so later slots still load.
            if (!TextUtils.isEmpty(url)) {
                entries.add(new ClosedTab(title, url));
            }

        }
    }

    public final void saveEntries() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();

        int i = 0;
        for (Object rawTab: entries) {
            ClosedTab tab = (ClosedTab) rawTab;

            editor.putString(("recently_closed_tabs_item_title_" + i), tab.title);
            editor.putString(("recently_closed_tabs_item_url_" + i), tab.url);

            i++;
        }

        editor.apply();
    }
}
