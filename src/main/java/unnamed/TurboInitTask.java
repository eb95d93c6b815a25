/*
 * Initializes the proxy in the background, then applies its settings on the main thread.
 * doInBackground passes client, device, operator and server details to TurboProxy.initialize,
 * waits for the data lock before sending initial data when data is needed, and starts a
 * TurboPollThread. onPostExecute stores the init result as the proxy state and pushes every option
 * group before refreshing status and connection.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Build;

import com.opera.android.turbo.TurboProxy;
import com.opera.android.utilities.SystemUtil;

public final class TurboInitTask extends AsyncTask
{
    final TurboProxy proxy;
    private final HostPort config;
    private final String[] allowList;
    private final String[] denyList;

    @Override
    protected final Object doInBackground(Object params[])
    {
        // A null HostPort sends an empty host and port 0.
        int result = TurboProxy.initialize(this.proxy,
                TurboProxy.getClientName(this.proxy),
                TurboProxy.getClientVersion(this.proxy),
                TurboProxy.getClientId(this.proxy),
                TurboProxy.getLanguage(this.proxy),
                Build.MODEL, // device model
                TurboProxy.isTurboEnabled(FeatureFlags.readFeatureFlags()),
                TurboProxy.getCountry(this.proxy),
                SystemUtil.getMcc(),
                SystemUtil.getMnc(),
                SystemUtil.getOperatorIdentifier(),
                config != null ? config.host : "",
                config != null ? config.port : 0,
                allowList,
                denyList);

        if (TaskExecutor.needsData())
        {
            // Waits until the data lock is opened, which TurboFetchTask.onPostExecute does after
            // storing its data; if that never happens, this background thread stays blocked.
            TurboProxy.getDataLock(this.proxy).block();
            TurboProxy.sendInitialData(this.proxy,
                    IoUtils.readPrimaryData(AppServices.getAppContext()),
                    IoUtils.readSecondaryData(AppServices.getAppContext()));
        }

        (new TurboPollThread(this, "poll")).start();
        return Integer.valueOf(result);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Integer integer = (Integer)result;
        // This runs after the poll thread has already started, and it uses the integer returned by
        // initialize.
        TurboProxy.setState(this.proxy, integer.intValue());
        TurboProxy.updateImageMode(this.proxy);
        TurboProxy.updateProxyOptions(this.proxy);
        TurboProxy.updateCookiePolicy(this.proxy);
        TurboProxy.updateClientOptions(this.proxy);
        TurboProxy.updateHttpsCompression(this.proxy);
        TurboProxy.updateCompressionOptions(this.proxy);
        TurboProxy.refreshStatus(this.proxy);
        TurboProxy.refreshConnection(this.proxy);
    }

    public TurboInitTask(TurboProxy proxy, HostPort hp, String[] allowList, String[] denyList)
    {
        super();
        this.proxy = proxy;
        config = hp;
        this.allowList = allowList;
        this.denyList = denyList;
    }
}
