/*
 * Runs one HttpRequest on a native handle through NativeHistoryStore. startRequest opens the
 * handle, sends the user agent, cookies and the request's headers, arms a 30-second timer and
 * starts it. onStatus then retries, follows a redirect, calls the request's callbacks with this
 * object as the response, or fails. The object also writes the request (RequestWriter), reads the
 * live handle (HttpResponse) and acts as the timer and delayed-retry task (Runnable). cancel
 * releases the handle, after which the response getters return null, -1 or an empty map.
 */
package unnamed;

import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@ClassRetention
class NetworkRequest implements RequestWriter, HttpResponse, Runnable
{
    final NativeHistoryStore owner;
    private final Handler handler;
    private final HttpRequest request;
    private final String userAgent;
    private final boolean followRedirects;
    /**
     * 0 means no open handle; cancel and the response getters check for it.
     */
    private long nativeHandle;
    /**
     * -1 until onStatus stores a status.
     */
    private int statusCode = -1;
    private String url;
    /**
     * Every URL this request has been redirected from; created on the first redirect.
     */
    private Set redirectHistory;
    /**
     * Counters are tested with post-decrement. So 10 allows ten redirects, 5 allows five timeout
     * restarts, 1 allows one immediate retry after a negative status, and 2 allows two delayed
     * network retries.
     */
    private int redirectsLeft = 10;
    private int timeoutRetriesLeft = 5;
    private int failRetriesLeft = 1;
    private int networkRetriesLeft = 2;

    NetworkRequest(NativeHistoryStore owner, Handler handler, String userAgent, HttpRequest request)
    {
        this.owner = owner;
        this.handler = handler;
        this.userAgent = userAgent;
        this.request = request;
        // HttpRequest.cancel reaches cancel() through this callback, which moves to the handler
        // thread first.
        this.request.cancelCallback = new LooperRunnable(owner, this);
        // Read once, so the redirect choice is fixed when the request is built.
        this.followRedirects = this.request.followsRedirects();
        // The constructor starts the request immediately.
        this.startRequest(this.request.url);
    }

    /**
     * Every caller leaves nativeHandle at 0 first. So when method is -1 or nativeOpen returns 0,
     * the handle is still 0 and onStatus(-1) follows, which retries once and then fails with
     * "Something failed".
     */
    private void startRequest(String url)
    {
        this.url = url;
        int method;
        // ActionTypeIndex turns the request's mode into case 1 or 2, opened with method 0 or 1;
        // any other mode never opens.
        switch (ActionTypeIndex.indexMap[this.request.mode - 1]) {
            case 1:
                method = 0;
                break;
            case 2:
                method = 1;
                break;
            default:
                method = -1;
                break;
        }

        if (method >= 0)
            this.nativeHandle = NativeHistoryStore.nativeOpen(method, url, this);

        if (this.nativeHandle == 0L) {
            this.onStatus(-1);
        } else {
            if (this.userAgent != null)
                NativeHistoryStore.nativeSetString(
                        this.nativeHandle, "user-agent", this.userAgent);

            CookieManager cookieManager = this.request.getCookieManager();
            // The labeled block lets a bad URL or a CookieManager IOException skip cookies while
            // the request still goes out.
            cookies:
            if (cookieManager != null) {
                URI uri;
                try {
                    uri = new URI(this.url);
                } catch (URISyntaxException e) {
                    break cookies;
                }

                Map<String, List<String>> headers;
                try {
                    headers = cookieManager.get(uri, new HashMap<String, List<String>>());
                } catch (IOException e) {
                    break cookies;
                }

                // Only the first value of each cookie header is sent. Java's CookieManager gives
                // an empty "Cookie" list when no cookie applies; Android's gives no entry.
                for (Map.Entry<String, List<String>> entry : headers.entrySet())
                    if (!entry.getValue().isEmpty())
                        this.setHeader(entry.getKey(), entry.getValue().get(0));
            }

            this.request.addHeaders(this);
            // The timer is armed before start. cancel removes it, and if it fires while the handle
            // is live, run treats that as a timeout.
            this.handler.postDelayed(this, 30000L);
            NativeHistoryStore.start(this.nativeHandle);
        }
    }

    @Override
    public final void setHeader(String key, String value)
    {
        // Header names are lowercased before reaching the native handle, matching the lowercase
        // lookups in getHeader.
        NativeHistoryStore.nativeSetString(
                this.nativeHandle, key.toLowerCase(Locale.US), value);
    }

    @Override
    public final void writeBody(byte[] buffer)
    {
        NativeHistoryStore.nativeSetBytes(this.nativeHandle, buffer);
    }

    @Override
    public final void writeText(String text)
    {
        this.writeBody(text.getBytes(NativeHistoryStore.UTF8));
    }

    /**
     * Removes both the timer and any pending retry, then releases the handle. A second call finds
     * 0 and only removes callbacks.
     */
    final void cancel()
    {
        this.handler.removeCallbacks(this);
        if (this.nativeHandle != 0L) {
            NativeHistoryStore.release(this.nativeHandle);
            this.nativeHandle = 0L;
        }
    }

    @Override
    public final int getStatusCode()
    {
        return this.statusCode;
    }

    @Override
    public final Map getHeaders()
    {
        // A new map is built on each call, and names are used as the native layer returns them,
        // without lowercasing.
        Map<String, List<String>> headers = new HashMap<>();
        if (this.nativeHandle != 0L) {
            // Header names and values come back as alternating array entries.
            String[] strings = NativeHistoryStore.getHeaderPairs(this.nativeHandle);
            if (strings != null) {
                // The array is read two entries at a time, so it needs an even length. Repeated
                // names collect in order: ["a","1","a","2"] gives {a=[1,2]}.
                for (int i = 0; i < strings.length; i += 2) {
                    List<String> entry = headers.get(strings[i]);
                    if (entry == null) {
                        entry = new ArrayList<>();
                        headers.put(strings[i], entry);
                    }

                    entry.add(strings[i + 1]);
                }
            }
        }
        return headers;
    }

    @Override
    public final String getHeader(String key)
    {
        // Returns null once the handle is released.
        return this.nativeHandle == 0L ? null : NativeHistoryStore.nativeGetString(this.nativeHandle,
                key.toLowerCase(Locale.US));
    }

    @Override
    public final long getContentLength()
    {
        return this.nativeHandle != 0L ? NativeHistoryStore.getContentLength(this
                .nativeHandle) : -1L;
    }

    @Override
    public final InputStream getInputStream()
    {
        // Reads the whole body through getBody first, so the result is null when there is no
        // handle.
        byte[] body = getBody();
        return body != null ? new ByteArrayInputStream(body) : null;
    }

    @Override
    public final byte[] getBody()
    {
        return this.nativeHandle != 0L ? NativeHistoryStore.getBody(this.nativeHandle) : null;
    }

    @Override
    public final boolean writeTo(OutputStream out) throws IOException
    {
        byte[] body = getBody();
        if (body != null) {
            out.write(body);
            return true;
        } else
            return false;
    }

    /**
     * Handles a status. A negative value means the open or request failed, and it is retried once
     * at once. 0 is a network error, retried up to twice after 2.5 seconds if the request allows.
     * Any other value is an HTTP status. For negative and 0 the store hears onRequestRemoved; for
     * HTTP statuses it hears onRequestFinished, before cookies are stored.
     */
    @ClassRetention
    private void onStatus(int statusCode)
    {
        this.statusCode = statusCode;

        if (statusCode < 0) {
            if (owner.store != null) {
                owner.store.onRequestRemoved(this.request);
            }

            if (this.failRetriesLeft-- > 0) {
                // cancel comes first, so startRequest gets a cleared handle and the old timer is
                // gone.
                this.cancel();
                this.startRequest(this.url);
            } else {
                this.fail("Something failed");
            }
        } else if (statusCode == 0) {
            if (owner.store != null) {
                owner.store.onRequestRemoved(this.request);
            }

            if (this.request.canRetryOnNetworkError() && this.networkRetriesLeft-- > 0) {
                // cancel must come before postDelayed, since it removes this object's callbacks
                // and would drop the retry too. With the handle at 0, run restarts without
                // counting a timeout.
                this.cancel();
                this.handler.postDelayed(this, 2500L);
            } else {
                this.fail("Network error");
            }
        } else {
            this.statusCode = statusCode;

            try {
                if (owner.store != null) {
                    owner.store.onRequestFinished(this.request);
                }

                CookieManager cookieManager = this.request.getCookieManager();
                storeCookies:
                if (cookieManager != null) {
                    URI uri;
                    try {
                        uri = new URI(this.url);
                    } catch (URISyntaxException e) {
                        break storeCookies;
                    }
                    try {
                        // Stores cookies from every HTTP status, including redirects and errors;
                        // an IOException here is ignored.
                        cookieManager.put(uri, this.getHeaders());
                    } catch (IOException e) {
                    }
                }

                if (statusCode == 200) {
                    // onSuccess returning true ends the request and releases the handle. Anything
                    // kept from the response must therefore be copied during the call, as
                    // InMemoryResponse does. Returning false falls through to handleOtherResponse.
                    if (this.request.onSuccess(this)) {
                        this.cancel();
                        return;
                    }
                } else if (statusCode == 202) {
                    // true ends the request; false falls through to handleOtherResponse.
                    if (this.request.shouldRetryAccepted()) {
                        this.cancel();
                        return;
                    }
                } else if (statusCode == 412) {
                    // A 412 goes on to handleOtherResponse like any other unhandled status.
                    HttpRequest request = this.request;
                } else if (followRedirects && statusCode >= 300 && statusCode < 400) {
                    String location = NativeHistoryStore.nativeGetString(nativeHandle, "location");
                    if (location != null) {
                        if (redirectHistory == null) {
                            redirectHistory = new HashSet<>();
                        }

                        URI currentUri = new URI(url);
                        redirectHistory.add(currentUri);

                        // A relative location is resolved against the current URL. A malformed one
                        // throws URISyntaxException, which fails the request with its message.
                        URI redirectUri = new URI(location);
                        if (!redirectUri.isAbsolute()) {
                            redirectUri = currentUri.resolve(redirectUri);
                        }

                        // Loops are caught by URI equality: a redirect chain a, b, a fails at b,
                        // since a is already in the history.
                        if (redirectHistory.contains(redirectUri)) {
                            fail("Circular redirect");
                            return;
                        } else {
                            // Releases the current handle before startRequest opens the next one.
                            // When the counter is spent, fail runs on the already cleared handle.
                            cancel();
                            if (redirectsLeft-- > 0) {
                                startRequest(redirectUri.toString());
                            } else {
                                fail("Max redirects");
                            }
                            return;
                        }
                    }
                }

                // handleOtherResponse decides for every status not already handled; false fails
                // with "Bad response".
                if (this.request.handleOtherResponse(this)) {
                    this.cancel();
                } else {
                    this.fail("Bad response");
                }
                return;
            } catch (URISyntaxException e) {
                this.fail(e.getMessage());
                return;
            } catch (IOException e) {
                this.fail(e.getMessage());
                return;
            }

        }
    }

    /**
     * The handle is released before onError, so the request cannot read the response from inside
     * onError.
     */
    private void fail(String message)
    {
        this.cancel();
        this.request.onError(message);
    }

    /**
     * Serves as both the timeout and the delayed network retry. With a live handle it is a
     * timeout: it restarts up to five times, or fails at once if the request disallows network
     * retries. With no handle it is a scheduled retry and simply restarts at the same URL.
     */
    @Override
    public void run()
    {
        if (nativeHandle != 0L) {
            cancel();
            if (!request.canRetryOnNetworkError() || timeoutRetriesLeft-- <= 0) {
                fail("Timed out");
                return;
            }
        }

        startRequest(this.url);
    }
}
