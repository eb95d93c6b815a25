/*
 * Wraps a natively held URL object by its pointer; every query goes to native code, and
 * finalization frees the native object.
 */
package com.opera.android.utilities;

import unnamed.ClassRetention;

@ClassRetention
public class GURL {
    public final long nativePtr;

    private static native void nativeDestroy(long ptr);

    private static native long nativeInit(String url);

    public static native boolean nativeIsValid(long ptr);

    private static native String nativeToString(long ptr);

    private GURL(long nativePtr) {
        this.nativePtr = nativePtr;
    }

    public GURL(String url) {
        this.nativePtr = nativeInit(url);
    }

    @Override
    protected void finalize() {
        nativeDestroy(this.nativePtr);
    }

    @ClassRetention
    private static GURL create(long nativePtr) {
        return new GURL(nativePtr);
    }

    @ClassRetention
    private long getPtr() {
        return this.nativePtr;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode use the pointer, not the URL text, so two instances parsed from
        // the same string compare unequal unless they share a pointer.
        return (obj instanceof GURL) && ((GURL) obj).nativePtr == this.nativePtr;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the pointer.
        return (int) this.nativePtr;
    }

    @Override
    public String toString() {
        return nativeToString(this.nativePtr);
    }
}
