package com.opera.android.favorites;

/**
 * A saved page of the native favorites store: a favorite with the file its page is kept in.
 */
public class NativeSavedPage extends NativeFavorite {
    public native String getFilePath();

    public native void setFilePath(String path);
}
