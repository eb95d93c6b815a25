/*
 * Wraps one URLConnection, opened either directly or through a given proxy, and forwards settings
 * to it. Operations that exist only on HttpURLConnection or HttpsURLConnection check the type
 * first. Otherwise they do nothing, return null or -1, or throw ProtocolException. Failures from
 * opening streams, connecting and reading the status all surface as IOException, thrown unchecked
 * where the method declares none. A NullPointerException from a proxied HTTPS connection also sets
 * a process-wide flag that hadSslFailure reports. The stack's deliver reads that flag to send
 * later https requests around the proxy.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpConnection
{
    /**
     * Shared by every instance; nothing in this class clears it once it is set.
     */
    private static final AtomicBoolean sslFailureFlag;
    public final URLConnection connection;
    /**
     * True only for connections made by openWithProxy, and read by wrapNullPointer.
     */
    final boolean proxied;

    static {
        sslFailureFlag = new AtomicBoolean();
    }

    public static HttpConnection open(URL url) throws IOException
    {
        return new HttpConnection(url.openConnection(), false);
    }

    public static HttpConnection openWithProxy(URL url, Proxy proxy) throws IOException
    {
        return new HttpConnection(url.openConnection(proxy), true);
    }

    private HttpConnection(URLConnection connection, boolean proxied)
    {
        this.connection = connection;
        this.proxied = proxied;
    }

    public final void setRequestHeader(String key, String value)
    {
        this.connection.setRequestProperty(key, value);
    }

    public final void setInputEnabled(boolean enabled)
    {
        this.connection.setDoInput(enabled);
    }

    public final void enableOutput()
    {
        this.connection.setDoOutput(true);
    }

    /**
     * Any throwable from disconnect is swallowed, and non-HTTP connections are left alone.
     */
    public final void disconnect2()
    {
        if (this.connection instanceof HttpURLConnection) {
            try {
                ((HttpURLConnection)this.connection).disconnect();
            } catch (Throwable ignored) {
            }
        }
    }

    public final void setReadTimeout(int timeout)
    {
        this.connection.setReadTimeout(timeout);
    }

    public final void setConnectTimeout(int timeout)
    {
        this.connection.setConnectTimeout(timeout);
    }

    public final void disableCache()
    {
        this.connection.setUseCaches(false);
    }

    /**
     * IOExceptions pass through, and NullPointerExceptions and other throwables become
     * IOExceptions, which sneakyThrow rethrows.
     */
    public final InputStream getInputStream() throws IOException
    {
        try {
            try {
                return this.connection.getInputStream();
            } catch (IOException e) {
                throw e;
            } catch (NullPointerException e) {
                throw wrapNullPointer(e);
            } catch (Throwable t) {
                throw new IOException(t);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final InputStream getErrorStream2() throws IOException
    {
        // Non-HTTP connections have no error stream and give null; any throwable from the lookup
        // is wrapped as IOException.
        InputStream result;
        if (this.connection instanceof HttpURLConnection)
            try {
                result = ((HttpURLConnection)this.connection).getErrorStream();
            } catch (Throwable t) {
                throw new IOException(t);
            }
        else
            result = null;

        return result;
    }

    /**
     * Declares no checked exception, yet can throw IOException through sneakyThrow, so callers
     * still receive it.
     */
    public final OutputStream getOutputStream()
    {
        try {
            try {
                return this.connection.getOutputStream();
            } catch (IOException e) {
                throw e;
            } catch (NullPointerException e) {
                throw wrapNullPointer(e);
            } catch (Throwable t) {
                throw new IOException(t);
            }
        } catch (Throwable t) {
            // sneakyThrow never returns, so this throw only satisfies the compiler, and the caught
            // IOException propagates unwrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * Same conversion as getOutputStream: a NullPointerException goes through wrapNullPointer,
     * anything else that is not an IOException becomes one, and the result leaves unchecked.
     */
    public final void connect()
    {
        try {
            try {
                this.connection.connect();
            } catch (IOException e) {
                throw e;
            } catch (NullPointerException e) {
                throw wrapNullPointer(e);
            } catch (Throwable t) {
                throw new IOException(t);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns -1 for connections that are not HttpURLConnection. Unlike connect, a
     * NullPointerException here is wrapped without setting the SSL failure flag.
     */
    public final int getResponseCode2()
    {
        try {
            int result;
            if (this.connection instanceof HttpURLConnection) {
                try {
                    result = ((HttpURLConnection)this.connection).getResponseCode();
                } catch (IOException e) {
                    throw e;
                } catch (Throwable t) {
                    throw new IOException(t);
                }
            } else {
                result = -1;
            }

            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final String getHeaderField(String key)
    {
        return this.connection.getHeaderField(key);
    }

    /**
     * Only HTTP connections get fixed-length streaming; for others the length is ignored.
     */
    public final void setFixedLengthStreaming(int length)
    {
        if (this.connection instanceof HttpURLConnection)
            ((HttpURLConnection)this.connection).setFixedLengthStreamingMode(length);
    }

    /**
     * A non-HTTP connection rejects any method with a ProtocolException that carries no message.
     */
    public final void setRequestMethod2(String method) throws ProtocolException
    {
        if (!(this.connection instanceof HttpURLConnection))
            throw new ProtocolException();
        else
            ((HttpURLConnection)this.connection).setRequestMethod(method);
    }

    public final void setFollowRedirects(boolean follow)
    {
        if (this.connection instanceof HttpURLConnection)
            ((HttpURLConnection)this.connection).setInstanceFollowRedirects(follow);
    }

    public final void setSslSocketFactory(SSLSocketFactory factory)
    {
        if (this.connection instanceof HttpsURLConnection)
            ((HttpsURLConnection)this.connection).setSSLSocketFactory(factory);
    }

    // A NullPointerException on a proxied HTTPS connection is remembered globally.
    private IOException wrapNullPointer(NullPointerException exception)
    {
        if (this.proxied && this.connection instanceof HttpsURLConnection)
            sslFailureFlag.set(true);

        return new IOException(exception);
    }

    /**
     * Reports whether any proxied HTTPS connection in this process has hit a NullPointerException.
     */
    public static boolean hadSslFailure()
    {
        return sslFailureFlag.get();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is erased at runtime, so the throwable leaves as its real type. Callers infer T
        // as RuntimeException, which lets checked exceptions pass through methods that do not
        // declare them.
        throw (T)thrown;
    }
}
