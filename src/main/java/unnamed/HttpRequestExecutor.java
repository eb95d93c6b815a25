/*
 * Runs one HttpRequest over an HttpConnection in two phases driven by HttpRequestTask. connect
 * runs first and opens the connection, either through the proxy or directly. It also sets the
 * method, timeouts, user agent and cookies, and lets the request add headers or a body through
 * this RequestWriter. execute then runs in the background: it sends any body, reads the whole
 * response into memory, and returns an HttpResult. The connection field is shared with
 * HttpRequestTask, which reads it in onPostExecute and clears it in onCancelled.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

final class HttpRequestExecutor implements RequestWriter {
    final TurboNetworkStack owner;

    final HttpRequest request;

    private final String userAgent;

    private final Proxy proxy;


    /**
     * Set by writeBody during connect. When it is non-null, execute streams it before reading the
     * response.
     */
    private byte[] requestBody;



    /**
     * When true, connect goes direct and resets the flag, so it affects a single connect.
     */
    private boolean proxyDisabled;


    /**
     * Null until connect succeeds, and cleared again on cancellation. While it is null, setHeader,
     * writeBody and execute do nothing.
     */
    HttpConnection connection;

    HttpRequestExecutor(TurboNetworkStack owner,
                        HttpRequest request,
                        String userAgent,
                        Proxy proxy) {
        this.owner = owner;
        this.request = request;
        this.userAgent = userAgent;
        this.proxy = proxy;
    }

    final void connect(HttpRequestTask connectionTask) {
        URL url;
        try {
            url = new URL(this.request.url);
            // The proxy is used only when the flag allows it and the controller reports the proxy
            // enabled. HTTPS connections through it get extra SSL setup.
            if (!this.proxyDisabled && TurboController.isProxyEnabled()) {
                this.connection = HttpConnection.openWithProxy(url, this.proxy);
                if (this.connection.connection instanceof HttpsURLConnection) {
                    TaskExecutor.configureSsl(this.connection);
                }
            } else {
                this.proxyDisabled = false;
                this.connection = HttpConnection.open(url);
            }

            // Modes other than these four keep the connection's default method.
            switch (this.request.mode) {
                case HttpMethod.POST:
                    this.connection.setRequestMethod2("POST");
                    break;
                case HttpMethod.PUT:
                    this.connection.setRequestMethod2("PUT");
                    break;
                case HttpMethod.DELETE:
                    this.connection.setRequestMethod2("DELETE");
                    break;
                case HttpMethod.HEAD:
                    this.connection.setRequestMethod2("HEAD");
                    break;
            }
        } catch (MalformedURLException e) {
            // Any failure reports to the request and cancels the task without interruption. The
            // task's onCancelled then clears the connection.
            this.request.onError(e.getMessage());
            connectionTask.cancel(false);
            return;
        } catch (ProtocolException e) {
            this.request.onError(e.getMessage());
            connectionTask.cancel(false);
            return;
        } catch (IOException e) {
            this.request.onError(e.getMessage());
            connectionTask.cancel(false);
            return;
        }

        connection.setInputEnabled(true);


        connection.setFollowRedirects(this.request.followsRedirects());

        // Connect and read each time out after 15,000 ms.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);

        connection.disableCache();

        // Clears any body from an earlier attempt, so only a body written by addHeaders below is
        // sent.
        this.requestBody = null;

        String userAgent = this.userAgent;
        if (userAgent != null) {
            this.setHeader("user-agent", userAgent);
        }

        CookieManager cookieManager = this.request.getCookieManager();
        if (cookieManager != null) {
            try {
                // Only the first value of each cookie header list is sent. An IOException from the
                // cookie store skips cookies altogether.
                Map<String, List<String>> cookies = cookieManager.get(TurboNetworkStack.toUri(this.connection.connection.getURL()), new HashMap<>());
                java.util.Iterator<java.util.Map.Entry<String, List<String>>> iterator = cookies.entrySet().iterator();
                while (iterator.hasNext()) {
                    java.util.Map.Entry<String, List<String>> entry = iterator.next();
                    if (!entry.getValue().isEmpty()) {
                        this.setHeader(entry.getKey(), entry.getValue().get(0));
                    }
                }
            } catch (IOException e) {
            }
        }

        this.request.addHeaders(this);
        // Lets the request cancel this task later, with interruption.
        this.request.cancelCallback = new CancelTaskRunnable(connectionTask);
    }

    final HttpResult execute(HttpRequestTask connectionTask) {
        // Returns null when connect failed or the task was cancelled.
        if (this.connection == null) {
            return null;
        }

        // When there is a body, it connects and writes with fixed-length streaming before reading.
        // Otherwise connect happens just before reading.
        boolean outputEnabled = this.requestBody != null;

        try {
            if (outputEnabled) {
                this.connection.setFixedLengthStreaming(this.requestBody.length);
                OutputStream outputStream = null;
                try {
                    this.connection.connect();
                    // Each cancellation check returns null and skips the remaining network work.
                    // The finally block still disconnects.
                    if (connectionTask.isCancelled()) {
                        return null;
                    }
                    outputStream = this.connection.getOutputStream();
                    outputStream.write(this.requestBody);
                } catch (IOException e) {
                    return new HttpResult(e);
                } finally {
                    IoUtils.closeQuietly(outputStream);
                }
                this.requestBody = null;
            }

            ByteArrayOutputStream contentBuffer = null;
            InputStream contentStream = null;
            try {
                if (!outputEnabled) {
                    this.connection.connect();
                    if (connectionTask.isCancelled()) {
                        return null;
                    }
                }


                contentBuffer = new ByteArrayOutputStream();
                try {
                    // HttpURLConnection throws from getInputStream for error statuses, so the
                    // error stream body is read instead. The exception only reaches the HttpResult
                    // when there is no error stream.
                    contentStream = this.connection.getInputStream();
                } catch (IOException e) {
                    contentStream = this.connection.getErrorStream2();
                    if (contentStream == null) {
                        throw e;
                    }
                }
                if (connectionTask.isCancelled()) {
                    return null;
                }

                IoUtils.copy(contentStream, contentBuffer);

                int statusCode = this.connection.getResponseCode2();
                HttpResponse response = new SimpleHttpResponse(statusCode,
                        this.connection.connection.getHeaderFields(), contentBuffer.toByteArray());
                return new HttpResult(response);
            } catch (IOException e) {
                return new HttpResult(e);
            } finally {
                IoUtils.closeQuietly(contentStream);
            }

        } finally {
            // Runs on every path, including early returns and failures.
            this.connection.disconnect2();
        }
    }

    @Override
    public final void setHeader(String key, String value) {
        if (connection != null) {
            this.connection.setRequestHeader(key, value);
        }
    }



    @Override
    public final void writeBody(byte[] body) {
        if (connection != null) {
            this.connection.enableOutput();
            this.requestBody = body;
        }
    }

    @Override
    public final void writeText(String text) {
        // Text bodies are encoded with TurboNetworkStack.UTF8.
        this.writeBody(text.getBytes(TurboNetworkStack.UTF8));
    }



}
