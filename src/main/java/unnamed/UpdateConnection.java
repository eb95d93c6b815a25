package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.opera.android.utilities.SystemUtil;

/**
 * What the app knows of a newer version of itself. The update check keeps the offer in the
 * general preferences: the version code of the new version under "update_version_code" and the
 * address it is got from under "update_url" (by default the app's store page).
 */
final class UpdateConnection {
    static final String KEY_VERSION = "update_version_code";
    static final String KEY_URL = "update_url";

    private final Context context;
    private final SharedPreferences prefs = AppServices.getPreferences(PrefKey.GENERAL);

    UpdateConnection(Context context) {
        this.context = context;
    }

    /** A version newer than the installed one is offered. */
    final boolean hasUpdate() {
        PackageInfo info = SystemUtil.getPackageInfo(this.context, this.context.getPackageName());
        return info != null && getId() > info.versionCode;
    }

    /** The offer's id: the version code of the offered version. */
    final long getId() {
        return this.prefs.getInt(KEY_VERSION, 0);
    }

    final String getUrl() {
        return this.prefs.getString(KEY_URL, "market://details?id=" + this.context.getPackageName());
    }

    /** Forgets the offer, once the version it offered (or a newer one) is installed. */
    final void clear() {
        this.prefs.edit().remove(KEY_VERSION).remove(KEY_URL).apply();
    }
}
