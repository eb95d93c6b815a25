/*
 * Holds a lazily created single instance together with static tinting data: the SRC_IN tint mode,
 * a shared TintCache, several empty state arrays and a two-entry int table.
 */
package unnamed;

import android.graphics.PorterDuff;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ColorStateHelper {
    private static ColorStateHelper instance;
    static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public static final TintCache sharedCache = new TintCache();

    static final int[] EMPTY_STATE_CHECKED = new int[0];
    static final int[] EMPTY_STATE_PRESSED = new int[0];
    static final int[] EMPTY_STATE_FOCUSED = new int[0];
    static final int[] EMPTY_STATE_SELECTED = new int[0];
    static final int[] CHECKABLE_TINT_RES = {2130837507, 2130837506};
    static final int[] EMPTY_STATE_ENABLED = new int[0];

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ColorStateHelper getInstance() {
        if (instance == null) {
            instance = new ColorStateHelper();
        }
        return instance;
    }

    /**
     * Linear scan of stateSet that returns false for an empty array; for example,
     * containsState({3, 5}, 5) is true.
     */
    static boolean containsState(int[] stateSet, int state) {
        for (int element : stateSet) {
            if (element == state) {
                return true;
            }
        }
        return false;
    }

    public WeakHashMap weakCache;
    ArrayList cacheList;
}
