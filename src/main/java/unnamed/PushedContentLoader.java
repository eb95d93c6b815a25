package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads the content the server pushes to a new installation, from the address in the
 * "push_content_url" setting. Startup waits for it: flag 128 of FlaggedTaskQueue is set once it
 * has loaded, and the "push_content_succeeded" counter is raised. A later start that finds the
 * counter raised sets flag 128 at once and loads nothing. A failed load stays failed until
 * restart() is called, so the startup screens can show their retry.
 */
public final class PushedContentLoader {
    private static final int TIMEOUT_MS = 30000;
    private static LoadState state = LoadState.NOT_STARTED;

    private PushedContentLoader() {
    }

    public static LoadState getState() {
        return state;
    }

    /** Starts the load unless it has started before; later calls do nothing. */
    public static void start() {
        if (state != LoadState.NOT_STARTED) {
            return;
        }
        if (AppSettings.getSettings().getInt("push_content_succeeded") > 0) {
            state = LoadState.SUCCEEDED;
            FlaggedTaskQueue.setFlags(128);
            return;
        }
        load();
    }

    /** Loads again after a failure; does nothing while a load runs or once one has succeeded. */
    public static void restart() {
        if (state == LoadState.FAILED || state == LoadState.NOT_STARTED) {
            load();
        }
    }

    private static void load() {
        state = LoadState.LOADING;
        String url = AppSettings.getSettings().getString("push_content_url");
        if (TextUtils.isEmpty(url) || !TaskExecutor.execute(new LoadTask(), url)) {
            finish(false);
        }
    }

    static void finish(boolean succeeded) {
        state = succeeded ? LoadState.SUCCEEDED : LoadState.FAILED;
        if (succeeded) {
            SettingsManager settings = AppSettings.getSettings();
            settings.putInt2("push_content_succeeded", settings.getInt("push_content_succeeded") + 1);
            FlaggedTaskQueue.setFlags(128);
        }
        EventBus.dispatchEvent(new PushedContentEvent(succeeded));
    }

    /** Fetches the content on a worker thread; any answer but 2xx counts as a failure. */
    private static final class LoadTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... urls) {
            HttpConnection connection = null;
            try {
                connection = HttpConnection.open(new URL(urls[0]));
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.disableCache();
                int code = connection.getResponseCode2();
                if (code < 200 || code >= 300) {
                    return Boolean.FALSE;
                }
                InputStream in = connection.getInputStream();
                try {
                    byte[] buffer = new byte[4096];
                    while (in.read(buffer) != -1) {
                        // The whole answer is read, so a broken transfer counts as a failure.
                    }
                } finally {
                    in.close();
                }
                return Boolean.TRUE;
            } catch (IOException e) {
                return Boolean.FALSE;
            } finally {
                if (connection != null) {
                    connection.disconnect2();
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean succeeded) {
            finish(succeeded.booleanValue());
        }
    }
}
