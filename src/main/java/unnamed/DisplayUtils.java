package unnamed;

import android.content.res.Resources;

/**
 * Conversions between pixels and density-independent pixels of the device's display.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * For example 96 px on a display of density 2.0 gives 48 dp.
     */
    public static float pxToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
