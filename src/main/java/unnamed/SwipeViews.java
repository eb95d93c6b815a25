package unnamed;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Which list rows can be swiped away. Rows can be swiped unless marked otherwise.
 */
public final class SwipeViews {
    private static final Map<View, Boolean> notSwipeable = new WeakHashMap<>();

    private SwipeViews() {
    }

    public static void setSwipeable(View view, boolean swipeable) {
        if (swipeable) {
            notSwipeable.remove(view);
        } else {
            notSwipeable.put(view, Boolean.TRUE);
        }
    }

    public static boolean isSwipeable(View view) {
        return !notSwipeable.containsKey(view);
    }
}
