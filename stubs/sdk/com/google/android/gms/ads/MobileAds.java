// Stand-in for Google Mobile Ads' MobileAds: the stand-in SDK has nothing to set up, so
// initialising it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
