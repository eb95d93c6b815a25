package com.opera.android.favorites;

import com.opera.android.utilities.GURL;

/**
 * One entry of the native favorites store. The native library creates these objects and keeps
 * their data; each accessor reads or writes the native entry.
 */
public class NativeFavorite {
    public native long getId();

    public native long getParentId();

    public native boolean isFolder();

    public native boolean isSavedPage();

    public native String getTitle();

    public native void setTitle(String title);

    public native String getUrl();

    public native void setUrl(GURL url);

    public native String getDisplayUrl();

    public native String getThumbnailUrl();

    /** The file the thumbnail is kept in. */
    public native String getThumbnailPath();

    public native String getPartnerId();

    public native String getGuid();

    /** The kind of entry, by name, for the speed dial export. */
    public native String getTypeName();

    public native boolean isSpeedDial();

    public native boolean isDraggable();

    /** Records that the entry was opened. */
    public native void activate();
}
