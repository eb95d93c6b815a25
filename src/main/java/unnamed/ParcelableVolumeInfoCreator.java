/*
 * Parcelable creator that rebuilds ParcelableVolumeInfo objects from a parcel and makes typed
 * arrays of a given size for them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.ParcelableVolumeInfo;

public final class ParcelableVolumeInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableVolumeInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableVolumeInfo[size];
    }
}
