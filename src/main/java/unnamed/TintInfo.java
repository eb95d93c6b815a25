package unnamed;

import android.content.res.ColorStateList;
import android.graphics.ColorFilter;

public final class TintInfo {

    ColorFilter colorFilter;
    /**
     * This starts at -1, the same value getColorForState returns without a tint list. So with no
     * list, isStateChanged reports no change.
     */
    int lastStateColor = -1;
    public ColorStateList tintList;

    TintInfo() {
    }

    /**
     * Returns the color for the specified state provided by the color state list
     * owned by this {@link TintInfo} object.
     * If no color state list is available, -1 is returned.
     */
    final int getColorForState(int[] state) {
        return tintList != null
                ? tintList.getColorForState(state, -1)
                : -1;
    }

    /**
     * Returns true if the color for the given state differs from the last applied color.
     */
    public final boolean isStateChanged(int[] state) {
        int color = getColorForState(state);
        // This only compares. lastStateColor is not updated here.
        return lastStateColor != color;
    }
}
