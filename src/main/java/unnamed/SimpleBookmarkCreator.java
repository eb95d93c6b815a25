/*
 * Parcelable creator that rebuilds SimpleBookmark objects from a parcel and makes arrays typed as
 * SimpleBookmark.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.opera.android.bookmarks.SimpleBookmark;

public final class SimpleBookmarkCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return SimpleBookmark.fromParcel(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SimpleBookmark[size];
    }

}
