/*
 * Gives Java the product name and version from native code, and gives native code
 * Build.VERSION.RELEASE as the Android version.
 */
package com.opera.android.net;

import android.os.Build;

import unnamed.NativeClass;
import unnamed.NativeMethod;

@NativeClass
public class VersionInfo {

    public static String getProductNameAndVersion() {
        return nativeProductNameAndVersionForUserAgent();
    }

    private native static String nativeProductNameAndVersionForUserAgent();

    @NativeMethod
    private static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

}
