package com.opera.android.favorites;

/**
 * A folder of the native favorites store. Adding or inserting an entry that is in another folder
 * moves it here.
 */
public class NativeFolder extends NativeFavorite {
    public native int getChildCount();

    public native NativeFavorite getChild(int index);

    /** The index of the child with that id, or -1. */
    public native int indexOf(long id);

    public native void add(NativeFavorite favorite);

    public native void insert(int index, NativeFavorite favorite);

    public native boolean isLocked();

    public native boolean isEditable();

    /** Milliseconds since the epoch. */
    public native long getCreationTime();

    public native String getFolderType();
}
