// Stand-in for the Appboy SDK's AppboyNotificationUtils: tells Appboy pushes from other GCM messages.
package com.appboy.push;

import android.content.Intent;
import android.os.Bundle;

public class AppboyNotificationUtils {
    /** An Appboy push carries the extra "_ab" = "true". */
    public static boolean isAppboyPushMessage(Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        return extras != null && "true".equals(extras.getString("_ab"));
    }
}
