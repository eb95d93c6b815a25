/*
 * Remembers a layout mode per folder path, both in a static in-memory map and in a preference
 * string of alternating path and mode lines. The constructor fills the map from preferences only
 * while the map is empty. saveLayoutMode updates both stores. getLayoutMode reads only the map and
 * returns 0 for unknown paths.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class LayoutModeStore {

    private static final HashMap layoutModes = new HashMap();

    public LayoutModeStore() {
        if (layoutModes.isEmpty()) {
            List list = loadLayoutModes();
            int i = 0;
            while (i < list.size()) {
                layoutModes.put(list.get(i), Integer.parseInt((String) list.get(i + 1)));
                i += 2;
            }
        }
    }

    // Stored as alternating path and mode lines, most recent first
    private static List loadLayoutModes() {
        List list;
        SharedPreferences prefs = AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT);
        String string = prefs.getString("bf.file.chooser.layout_modes", "");
        if (TextUtils.isEmpty(string)) {
            list = new ArrayList();
        } else {
            list = new ArrayList(Arrays.asList(string.split("\n")));
        }
        return list;
    }

    public static void saveLayoutMode(String path, int mode) {
        // A path containing a newline would break the line format, so such a path is kept only in
        // memory.
        if (!path.contains("\n")) {
            boolean updated;
            String modeString = Integer.toString(mode);
            List list = loadLayoutModes();
            int i = 0;
            while (true) {
                if (i >= list.size()) {
                    updated = false;
                    break;
                }
                if (((String) list.get(i)).equals(path)) {
                    updated = true;
                    list.remove(i + 1);
                    list.remove(i);
                    break;
                }
                i += 2;
            }
            // Mode 0 is stored by absence: any old pair is dropped and none is added. Otherwise
            // the pair goes to the front, and the 20-entry limit keeps the 10 newest pairs; for
            // example, 10 stored pairs plus a new one drop the oldest.
            if (mode != 0) {
                updated = true;
                list.add(0, path);
                list.add(1, modeString);
                if (list.size() >= 20)
                    list = list.subList(0, 20);
            }
            // Preferences are written only when a pair was removed or added.
            if (updated) {
                String mergedList = TextUtils.join("\n", list);
                SharedPreferences prefs = AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT);
                prefs.edit().putString("bf.file.chooser.layout_modes", mergedList).apply();
            }
        }
        layoutModes.remove(path);
        if (mode != 0)
            layoutModes.put(path, mode);
    }

    public static int getLayoutMode(String path) {
        Integer value = (Integer) layoutModes.get(path);
        if (value != null)
            return value;
        return 0;
    }

}
