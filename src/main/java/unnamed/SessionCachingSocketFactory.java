/*
 * SSLSocketFactory that delegates all socket creation to a wrapped factory. The constructor
 * reaches into the delegate's private fields by reflection to cap its client session cache at 50
 * entries. Only the layered createSocket overload adds work: for sockets of the platform SSL
 * implementation class it writes the requested host name and port into the socket's internal impl.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;

public final class SessionCachingSocketFactory extends SSLSocketFactory
{
    public final SSLSocketFactory delegate;

    public SessionCachingSocketFactory(SSLSocketFactory delegate)
    {
        this.delegate = delegate;
        // Resizes the client session cache of the wrapped factory through reflection.
        Object parameters = IoUtils.readField(this.delegate, "sslParameters");
        SSLSessionContext sessionContext = (SSLSessionContext)IoUtils.readField(parameters, "clientSessionContext");
        // Under SSLSessionContext rules, 50 caps the number of cached sessions; 0 would mean no
        // limit.
        sessionContext.setSessionCacheSize(50);
    }

    @Override
    public final String[] getDefaultCipherSuites()
    {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites()
    {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
        throws IOException
    {
        Socket wrapped = delegate.createSocket(socket, host, port, autoClose);
        // This is an exact class match, so subclasses of the implementation class are returned
        // untouched.
        if (wrapped.getClass() == IoUtils.getSslSocketImplClass()) {
            // Copies the requested host and port into the socket implementation through reflection.
            Object impl = IoUtils.readField(wrapped, "impl");
            // InetAddress.getByAddress copies the peer's raw bytes without a DNS lookup; writing
            // hostName afterwards makes that address carry the host passed to this call instead of
            // a resolved name.
            InetAddress address = InetAddress.getByAddress(wrapped.getInetAddress().getAddress());
            IoUtils.setField(address, "hostName", host);
            IoUtils.setField(impl, "address", address);
            IoUtils.setField(impl, "port", Integer.valueOf(port));
        }
        return wrapped;
    }

    @Override
    public final Socket createSocket(String host, int port)
        throws IOException
    {
        // This and the remaining overloads pass straight through without the host patching.
        return delegate.createSocket(host, port);
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
        throws IOException
    {
        return delegate.createSocket(host, port, localAddress, localPort);
    }

    @Override
    public final Socket createSocket()
        throws IOException
    {
        return delegate.createSocket();
    }

    @Override
    public final Socket createSocket(InetAddress address, int port)
        throws IOException
    {
        return delegate.createSocket(address, port);
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
        throws IOException
    {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
