/*
 * A Parcelable creator that hands unparceling to ResultReceiver's own CREATOR and allocates
 * ResultReceiver arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return ResultReceiver.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResultReceiver[i];
    }
}
