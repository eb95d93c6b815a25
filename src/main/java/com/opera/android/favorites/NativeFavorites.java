package com.opera.android.favorites;

import com.opera.android.utilities.GURL;

/**
 * Java side of the native favorites store: the speed dial (local root), the folders synced from
 * other devices (devices root) and the saved pages. The native library owns the tree and reports
 * every change to the registered observers; there is one store per process.
 */
public final class NativeFavorites {
    private static NativeFavorites instance;

    /** The native store, passed to the static natives. */
    public final long nativePointer;

    private NativeFavorites(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    public static synchronized NativeFavorites getInstance() {
        if (instance == null) {
            instance = new NativeFavorites(nativeInit());
        }
        return instance;
    }

    /**
     * Hears about the store. onReady comes once the store can be used, onLoaded once its tree has
     * been read; then each change to an entry (by id, with the folder it is or was in).
     */
    public abstract static class Observer {
        public abstract void onReady();

        public abstract void onLoaded();

        public abstract void onAdded(long id, long parentId, int index);

        public abstract void onRemoved(long id, long parentId, int index, boolean putInTrash);

        public abstract void onMoved(long id, long oldParentId, int oldIndex, long newParentId,
                int newIndex);

        /** changed is a bit set of what changed; bit 1 is the title. */
        public abstract void onChanged(long id, long parentId, int changed);
    }

    /** Creates the native store (or returns the existing one). */
    private static native long nativeInit();

    public native void addObserver(Observer observer);

    public static native void removeObserver(Observer observer);

    /** Creates an empty folder at index in the local root. */
    public native NativeFolder createFolder(int index, String title);

    /** Creates a favorite at index in parent. */
    public native NativeFavorite createFavorite(NativeFolder parent, int index, String title,
            GURL url);

    /** Creates a saved page of url, whose file is at path, in the saved pages folder. */
    public native NativeSavedPage createSavedPage(String title, GURL url, String path);

    /** The entry with that id, or null. */
    public native NativeFavorite getFavorite(long id);

    public native boolean isFeedsFolder(long id);

    public native boolean isSavedPagesFolder(long id);

    /** False for entries synced from another device. */
    public native boolean isLocal(long id);

    /** Shows or hides the feeds folder; mode is a FeedsMode value. */
    public native void setFeedsMode(int mode);

    /** Imports the speed dial entries of the older app. */
    public static native void importSpeedDial();

    /** Imports the favorites of the older app. */
    public static native void importOldFavorites();

    public static native void nativeSetBaseDirectory(long nativePointer, String directory);

    public static native void nativeSetSavedPageDirectory(long nativePointer, String directory);

    public static native void nativeSetFeedsTitle(long nativePointer, String title);

    /** The sizes the store asks thumbnails in. */
    public static native void nativeSetRequestGraphicsSizes(long nativePointer, int padding,
            int width);

    public static native boolean nativeIsReady(long nativePointer);

    public static native boolean nativeIsLoaded(long nativePointer);

    public static native NativeFolder nativeGetLocalRoot(long nativePointer);

    public static native NativeFolder nativeGetDevicesRoot(long nativePointer);

    public static native long nativeGetDevicesRootId(long nativePointer);

    /** The saved pages folder, or null when there is none. */
    public static native NativeFolder nativeGetSavedPages(long nativePointer);

    public static native boolean nativeIsBookmarksFolder(long nativePointer, long id);

    public static native void nativeRemove(long nativePointer, long id);

    /** Writes the store to disk. */
    public static native void nativeFlush(long nativePointer);
}
