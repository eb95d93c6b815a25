/*
 * Immutable host and port pair; toString joins them with a colon, e.g. port 8080 gives host:8080.
 */
package unnamed;

public final class HostPort
{
  public final String host;
  public final int port;

  public HostPort(String host, int port)
  {
    this.host = host;
    this.port = port;
  }

  @Override
  public final String toString()
  {
    return (new StringBuilder()).append(host).append(":").append(port).toString();
  }
}
