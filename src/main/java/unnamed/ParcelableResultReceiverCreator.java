/*
 * Parcelable creator that rebuilds ResultReceiverWrapper objects from a Parcel and allocates typed
 * arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat.ResultReceiverWrapper;

/**
 * Creates {@link ResultReceiverWrapper} instances from parcels.
 */
public final class ParcelableResultReceiverCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ResultReceiverWrapper(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResultReceiverWrapper[size];
    }
}
