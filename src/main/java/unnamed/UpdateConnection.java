package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.opera.android.utilities.SystemUtil;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * What the app knows of a newer version of itself. The update check (check) asks the server in
 * the "update_check_url" setting and keeps its offer in the general preferences: the version code
 * of the new version under "update_version_code" and the address it is got from under "update_url"
 * (by default the app's store page).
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

    /**
     * Asks the update server for its offer off the main thread, keeps it, then runs done on the
     * main thread. The server answers a JSON object with the offered "version_code" and,
     * optionally, the "url" of the update; an answer without a version code withdraws the offer.
     * While the setting is empty there is no server and nothing is asked.
     */
    final void check(Runnable done) {
        String server = AppSettings.getSettings().getString("update_check_url");
        if (!TextUtils.isEmpty(server)) {
            TaskExecutor.execute(new CheckTask(done), server);
        }
    }

    /** Forgets the offer, once the version it offered (or a newer one) is installed. */
    final void clear() {
        this.prefs.edit().remove(KEY_VERSION).remove(KEY_URL).apply();
    }

    /** Fetches the offer; any failure leaves what is kept as it was. */
    private final class CheckTask extends AsyncTask<String, Void, JSONObject> {
        private final Runnable done;

        CheckTask(Runnable done) {
            this.done = done;
        }

        @Override
        protected JSONObject doInBackground(String... urls) {
            HttpConnection connection = null;
            try {
                connection = HttpConnection.open(new URL(urls[0]));
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.disableCache();
                if (connection.getResponseCode2() != 200) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                try {
                    return new JSONObject(IoUtils.readString(in));
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect2();
                }
            }
        }

        @Override
        protected void onPostExecute(JSONObject offer) {
            if (offer == null) {
                return;
            }
            if (offer.has("version_code")) {
                SharedPreferences.Editor editor = prefs.edit().putInt(KEY_VERSION, offer.optInt("version_code"));
                if (offer.has("url")) {
                    editor.putString(KEY_URL, offer.optString("url"));
                } else {
                    editor.remove(KEY_URL);
                }
                editor.apply();
            } else {
                clear();
            }
            this.done.run();
        }
    }
}
