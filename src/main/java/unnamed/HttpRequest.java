/*
 * Base for one request: a URL, an optional Accept value and a mode code, plus hooks with default
 * answers that NetworkRequest consults while running it. Subclasses must supply onSuccess and
 * onError. The other hooks default to no caching, no cookies, following redirects, retrying
 * network errors and not being direct.
 */
package unnamed;

import java.io.IOException;
import java.net.CookieManager;

public abstract class HttpRequest
{
    public final String url;
    protected final String acceptType;
    protected final int mode;
    /**
     * Set by NetworkRequest when the request starts; until then cancel does nothing.
     */
    Runnable cancelCallback;

    public HttpRequest(String url)
    {
        this(url, null, HttpMethod.DEFAULT);
    }

    public HttpRequest(String url, String acceptType, int mode)
    {
        this.url = url;
        this.acceptType = acceptType;
        this.mode = mode;
    }

    protected boolean isCacheable()
    {
        return false;
    }

    /**
     * NetworkRequest calls this after setting the user-agent and cookie headers, before the
     * request starts.
     */
    protected void addHeaders(RequestWriter writer)
    {
        if (this.acceptType != null)
            writer.setHeader("Accept", this.acceptType);
    }

    protected abstract void onError(String error);

    protected abstract boolean onSuccess(HttpResponse response) throws IOException;

    protected CookieManager getCookieManager()
    {
        return null;
    }

    protected boolean shouldRetryAccepted()
    {
        return false;
    }

    protected boolean handleOtherResponse(HttpResponse response) throws IOException
    {
        return false;
    }

    protected boolean canRetryOnNetworkError()
    {
        return true;
    }

    protected boolean followsRedirects()
    {
        return true;
    }

    protected boolean isDirect()
    {
        return false;
    }

    public void cancel()
    {
        if (this.cancelCallback != null) {
            this.cancelCallback.run();
        }
    }
}
