/*
 * Rebuilds a ViewPager.SavedState from a parcel using the given class loader.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.view.ViewPager;

public final class ViewPagerStateCompat {
    public static Object createFromParcel(Parcel input, ClassLoader loader) {
        return new ViewPager.SavedState(input, loader);
    }
}
