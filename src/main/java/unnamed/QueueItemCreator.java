/*
 * Parcelable.Creator that rebuilds MediaSessionCompat$QueueItem objects from a Parcel through the
 * constructor that takes a byte, and creates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;

public final class QueueItemCreator implements Parcelable.Creator<MediaSessionCompat$QueueItem> {
    @Override
    public MediaSessionCompat$QueueItem createFromParcel(Parcel p) {
        return new MediaSessionCompat$QueueItem(p, (byte) 0);
    }


    @Override
    public MediaSessionCompat$QueueItem[] newArray(int size) {
        return new MediaSessionCompat$QueueItem[size];
    }
}
