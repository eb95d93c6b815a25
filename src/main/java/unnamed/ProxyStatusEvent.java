/*
 * Event carrying a proxy status value read from TurboProxy.getStatus.
 */
package unnamed;

public class ProxyStatusEvent
{
    public final int status;

    public ProxyStatusEvent(int status)
    {
        this.status = status;
    }
}
