package unnamed;

/**
 * Empty event posted on the main thread when a request through the proxy succeeds after requests
 * had failed.
 */
public class ConnectionRestoredEvent
{
    ConnectionRestoredEvent()
    {
    }
}
