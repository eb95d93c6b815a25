package com.opera.android.bookmarks;

import unnamed.ClassRetention;

/**
 * A node of the native bookmark model: a folder or a bookmark. The native library creates these
 * handles; two handles of the same node are equal.
 */
@ClassRetention
public class BookmarkNode {
    public final long nativeNode;

    @ClassRetention
    private BookmarkNode(long nativeNode) {
        this.nativeNode = nativeNode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BookmarkNode && ((BookmarkNode) obj).nativeNode == nativeNode;
    }

    @Override
    public int hashCode() {
        return (int) (nativeNode ^ (nativeNode >>> 32));
    }

    /** The node's id, unique in its model and kept across restarts. */
    public static native long nativeGetId(long nativeNode);

    /** The folder holding the node, or null for the model's top nodes. */
    public static native BookmarkNode nativeGetParent(long nativeNode);

    /** The number of children; 0 for a bookmark. */
    public static native int nativeGetSize(long nativeNode);

    public static native BookmarkNode nativeGetChild(long nativeNode, int index);

    public static native boolean nativeIsFolder(long nativeNode);

    public static native String nativeGetTitle(long nativeNode);

    /** The bookmark's URL spec; null for a folder. */
    public static native String nativeGetUrl(long nativeNode);
}
