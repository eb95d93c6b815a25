package com.opera.android.utilities;

import android.content.Context;

import unnamed.CalledByNative;
import unnamed.DeviceInfo;
import unnamed.UsedByNative;

@UsedByNative
class NativeDeviceFormFactor {
    @CalledByNative
    public static boolean isTablet(Context context) {
        return DeviceInfo.isTablet();
    }
}
