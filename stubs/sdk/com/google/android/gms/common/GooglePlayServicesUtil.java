// Stand-in for Google Play services' GooglePlayServicesUtil: reports Play services as available,
// since the other stand-ins need no service behind them.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    /** Returns 0, the SUCCESS result code. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    /** A short English description of a result code of isGooglePlayServicesAvailable. */
    public static String getErrorString(int errorCode) {
        switch (errorCode) {
            case 0:
                return "SUCCESS";
            case 1:
                return "SERVICE_MISSING";
            case 2:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 9:
                return "SERVICE_INVALID";
            default:
                return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }
}
