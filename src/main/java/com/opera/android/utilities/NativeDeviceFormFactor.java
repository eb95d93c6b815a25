/*
 * Reports the tablet form factor from AndroidUtils; the passed context is ignored.
 */
package com.opera.android.utilities;

import android.content.Context;

import unnamed.AndroidUtils;
import unnamed.ClassRetention;

@ClassRetention
class NativeDeviceFormFactor {
    @ClassRetention
    public static boolean isTablet(Context context) {
        return AndroidUtils.isTablet();
    }
}
