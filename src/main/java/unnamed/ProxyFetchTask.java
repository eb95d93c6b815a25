/*
 * Reads the system's default proxy on a background thread and hands it to ProxyManager on the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

final class ProxyFetchTask extends AsyncTask<Void, Void, HostPort> {
    private final Context context;

    public ProxyFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected final HostPort doInBackground(Void[] params) {
        return ProxyHelper.getDefaultProxy(this.context);
    }

    @Override
    protected final void onPostExecute(HostPort hostPort) {
        HostPort hostPort2 = hostPort;
        // Only the latest fetch may publish, because each new fetch replaces fetchTask. The
        // delayed message then makes ProxyManager force a reapply of the requested proxy.
        if (ProxyManager.fetchTask == this) {
            ProxyManager.systemProxy = hostPort2;
            ProxyManager.fetchTask = null;
            ProxyManager.handler.sendEmptyMessageDelayed(1, 10);
        }
    }
}
