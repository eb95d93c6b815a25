/*
 * Sends the resolved video URL to the proxy as a VIDEO_REDIRECT command: url u with referrer r
 * gives "VIDEO_REDIRECT u r", and a null referrer gives "VIDEO_REDIRECT u".
 */
package unnamed;

import com.opera.android.turbo.TurboProxy;

final class VideoRedirectCallback
    implements UrlCallback
{
    final VideoRedirectTask task;

    VideoRedirectCallback(VideoRedirectTask task)
    {
        this.task = task;
    }

    @Override
    public final void onUrlResolved(String url, String referrer)
    {
        StringBuilder buffer = new StringBuilder((new StringBuilder("VIDEO_REDIRECT ")).append(url).toString());
        if (referrer != null)
            buffer.append(' ').append(referrer);
        TurboProxy.sendCommand(task.proxy, buffer.toString());
    }
}
