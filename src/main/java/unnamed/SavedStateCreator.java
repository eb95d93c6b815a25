/*
 * Parcelable creator that rebuilds saved pager state through ViewPagerStateCompat.createFromParcel
 * with a null class loader, and makes ViewPager.SavedState arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;

public final class SavedStateCreator implements Parcelable.Creator {
    final ViewPagerStateCompat owner;

    public SavedStateCreator(ViewPagerStateCompat owner) {
        this.owner = owner;
    }

    public final Object createFromParcel(Parcel parcel) {
        ViewPagerStateCompat owner = this.owner;
        return ViewPagerStateCompat.createFromParcel(parcel, null);
    }

    public final Object[] newArray(int size) {
        ViewPagerStateCompat owner = this.owner;
        return new ViewPager.SavedState[size];
    }
}
