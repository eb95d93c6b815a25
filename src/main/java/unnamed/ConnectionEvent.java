/*
 * Empty marker object posted through EventBus when the network stack switches to direct delivery.
 */
package unnamed;

public class ConnectionEvent
{
    ConnectionEvent()
    {
    }
}
