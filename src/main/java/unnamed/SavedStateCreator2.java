/*
 * Parcelable creator for ViewPager saved state. Both createFromParcel forms go to
 * ViewPagerStateCompat.createFromParcel, and the form without a class loader passes null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;

public final class SavedStateCreator2 implements Parcelable.ClassLoaderCreator {
    private final ViewPagerStateCompat compat;

    public SavedStateCreator2(ViewPagerStateCompat compat) {
        this.compat = compat;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return ViewPagerStateCompat.createFromParcel(in, null);
    }

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        return ViewPagerStateCompat.createFromParcel(in, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        // Arrays are typed as ViewPager.SavedState, the type the created objects are stored as.
        return new ViewPager.SavedState[size];
    }
}
