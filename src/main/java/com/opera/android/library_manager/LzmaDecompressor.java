package com.opera.android.library_manager;

/**
 * Native LZMA decoder that writes what it decodes straight into a target file. nativeInitialize
 * opens a decoder for one file, nativeDecompressChunk feeds it input, release closes it.
 */
public class LzmaDecompressor {
    /** The open native decoder, 0 when there is none. */
    public long nativeHandle;
    /** Flags handed to the native decoder when it is opened; 0 selects its defaults. */
    public int initParams;

    /** Closes the native decoder and its target file, if one is open. */
    public void release() {
        if (nativeHandle != 0) {
            nativeRelease(nativeHandle);
            nativeHandle = 0;
        }
    }

    /** Opens a decoder that writes to targetPath. Returns its handle, or 0 when it can't. */
    public static native long nativeInitialize(String targetPath, int params);

    /**
     * Decodes from the first length bytes of input and returns how many of them it consumed, or a
     * negative value when the data can't be decoded.
     */
    public static native int nativeDecompressChunk(long handle, byte[] input, int length);

    private static native void nativeRelease(long handle);
}
