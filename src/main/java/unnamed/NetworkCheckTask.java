package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URL;

/**
 * Asks an echo address whether the network lets the app through. result stays -1 until the
 * answer is in; then it is 0 when the echo answered and 1 when it did not (the network is
 * blocked). The listener, if any, hears the answer on the main thread.
 */
public final class NetworkCheckTask extends AsyncTask<Void, Void, Integer> {
    private static final int TIMEOUT_MS = 15000;
    private final String url;
    public int result = -1;
    public NetworkCheckListener listener;

    public NetworkCheckTask(String url) {
        this.url = url;
    }

    public final boolean isNetworkBlocked() {
        return result == 1;
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        HttpConnection connection = null;
        try {
            connection = HttpConnection.open(new URL(url));
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.disableCache();
            int code = connection.getResponseCode2();
            return code >= 200 && code < 300 ? 0 : 1;
        } catch (IOException e) {
            return 1;
        } finally {
            if (connection != null) {
                connection.disconnect2();
            }
        }
    }

    @Override
    protected final void onPostExecute(Integer value) {
        result = value;
        if (listener != null) {
            listener.onNetworkCheckDone();
        }
    }
}
