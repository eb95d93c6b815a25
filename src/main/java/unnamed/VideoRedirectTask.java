/*
 * Asks VideoStreamResolver to resolve a URL with its referrer, passing a VideoRedirectCallback
 * that forwards the result to this task's proxy.
 */
package unnamed;

import com.opera.android.turbo.TurboProxy;

public final class VideoRedirectTask
    implements Runnable
{
    final String url;
    final String referrer;
    final TurboProxy proxy;

    public VideoRedirectTask(String url, String referrer, TurboProxy proxy)
    {
        this.url = url;
        this.referrer = referrer;
        this.proxy = proxy;
    }

    @Override
    public final void run()
    {
        VideoStreamResolver.resolveUrl(url, referrer, new VideoRedirectCallback(this));
    }
}
