/*
 * Reads secondary data off the main thread, then onPostExecute stores it with TaskExecutor.setData
 * and opens the proxy's data lock, which TurboInitTask waits on when TaskExecutor.needsData() is
 * true. The byte argument is ignored.
 */
package unnamed;

import android.os.AsyncTask;

import com.opera.android.turbo.TurboProxy;

public final class TurboFetchTask extends AsyncTask
{
    final TurboProxy proxy;

    private TurboFetchTask(TurboProxy proxy)
    {
        this.proxy = proxy;
    }

    public TurboFetchTask(TurboProxy proxy, byte b)
    {
        this(proxy);
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return IoUtils.readSecondaryData(AppServices.getAppContext());
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        TaskExecutor.setData((byte[])result);
        TurboProxy.getDataLock(proxy).open();
    }
}
