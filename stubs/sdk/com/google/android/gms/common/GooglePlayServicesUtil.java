// Stand-in for Google Play services' GooglePlayServicesUtil: reports Play services as available,
// since the other stand-ins need no service behind them.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    /** Returns 0, the SUCCESS result code. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
