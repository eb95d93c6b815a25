/*
 * Works out the proxy for HTTP traffic. getProxy asks the default ProxySelector, except on a
 * mobile connection below API 11, where it reads the host and port from android.net.Proxy. An
 * IllegalArgumentException during the lookup gives NO_PROXY. getDefaultProxy runs that lookup for
 * a fixed http URI and returns a HostPort only for an HTTP proxy with a non-empty host. The
 * proxyWorkaround flag is computed once, at class load, from the release string.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;

public class ProxyHelper
{
  private static final boolean proxyWorkaround;

  // True on releases 4.4.0 to 4.4.3.
  static 
  {
    boolean flag = true;
    if (Build.VERSION.SDK_INT < 19)
      flag = false;
    else
    {
      String s = android.os.Build.VERSION.RELEASE;
      // Finds "4.4." anywhere in RELEASE and compares only the next character by char code.
      // "4.4.2" gives true, "4.4.4" false and plain "4.4" false, while "4.4.10" gives true because
      // only the '1' is read.
      int i = s.indexOf("4.4.");
      if (i < 0 || i + 4 >= s.length())
        flag = false;
      else
      if (s.charAt(4 + i) > '3')
        flag = false;
    }
    proxyWorkaround = flag;
  }

  private ProxyHelper()
  {
  }

  public static boolean needsProxyWorkaround()
  {
    return proxyWorkaround;
  }

  public static Proxy getProxy(Context context, URI uri)
  {
    AppServices.getNetworkMonitor();
    NetworkState networkstate = NetworkMonitor.getNetworkState();
    Proxy proxy;
    try
    {
      if (!networkstate.isConnectedMobile() || android.os.Build.VERSION.SDK_INT >= 11)
        synchronized (ProxyHelper.class)
        {
          // Takes only the first proxy the selector returns. The class lock keeps selector calls
          // from overlapping.
          proxy = ProxySelector.getDefault().select(uri).get(0);
        }
      else
      {
        String s = android.net.Proxy.getHost(context);
        int i = android.net.Proxy.getPort(context);
        // A port of -1 from getPort becomes 80.
        if (i == -1)
          i = 80;
        if (TextUtils.isEmpty(s))
          proxy = Proxy.NO_PROXY;
        else
          proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(s, i));
      }
    }
    catch (IllegalArgumentException illegalargumentexception)
    {
      // An IllegalArgumentException from select or from the Proxy constructor counts as no proxy.
      proxy = Proxy.NO_PROXY;
    }
    return proxy;
  }

  public static HostPort getDefaultProxy(Context context)
  {
    HostPort hostPort = null;
    try
    {
      // The URI only feeds the proxy lookup; nothing is fetched from it.
      URI uri = new URI("http://www.browser.example");
      hostPort = resolveProxyHost(context, uri);
    }
    catch (URISyntaxException e)
    {
      // do nothing
    }
    return hostPort;
  }

  private static HostPort resolveProxyHost(Context context, URI uri)
  {
    String hostName;
    int port;

    hostName = null;
    port = -1;
    Proxy proxy;
    InetSocketAddress addr;

    try
    {
      proxy = ProxyHelper.getProxy(context, uri);
		// Only HTTP proxies with a socket address qualify; DIRECT and SOCKS proxies lead to null.
		if (proxy != null && proxy.type() == Proxy.Type.HTTP && (proxy.address() instanceof InetSocketAddress))
		{
		  addr = (InetSocketAddress) proxy.address();
		  // An unresolved address reports its host name as given, and a resolved one reports its
		  // IP literal.
		  if (addr.isUnresolved())
		  {
			hostName = addr.getHostName();
		  }
		  else
		  {
			hostName = addr.getAddress().getHostAddress();
		  }
		  port = addr.getPort();
		}
    }
    catch (Exception ex)
    {
      // do nothing
    }

    // hostName stays null when no HTTP proxy was found or the lookup threw, and then null is
    // returned.
    if (!TextUtils.isEmpty(hostName))
    {
      // Ports -1 and 0 both count as unset and default to 80.
      if (port == -1 || port == 0)
        port = 80;
      return new HostPort(hostName, port);
    }
    else
      return null;
  }
}
