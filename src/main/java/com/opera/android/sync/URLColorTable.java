/*
 * Owns a native color table built from a byte buffer and a default color. lookupColor wraps the
 * native int array for a URL in IntArrayFlags, and the native table is freed only when finalize
 * runs.
 */
package com.opera.android.sync;

import unnamed.IntArrayFlags;
import unnamed.ClassRetention;

@ClassRetention
public class URLColorTable
{
	private final long nativeHandle;


	public URLColorTable(byte[] data, int defaultColor)
	{
		this.nativeHandle = nativeCreate(data, defaultColor);
	}


	@Override
	protected void finalize()
	{
		nativeDestroy(this.nativeHandle);
	}


	private static native long nativeCreate(byte[] data, int defaultColor);
	private static native void nativeDestroy(long nativeHandle);
	private static native int[] nativeLookupColorForUrl(long nativeHandle, String url);


	public final IntArrayFlags lookupColor(String url)
	{
		return new IntArrayFlags(nativeLookupColorForUrl(nativeHandle, url));
	}
}
