/*
 * Posted to the handler by markReady(true); when run, it posts a ConnectionEvent to the main
 * thread through EventBus.
 */
package unnamed;

final class ProxyReadyNotifier implements Runnable
{
    final TurboNetworkStack owner;

    ProxyReadyNotifier(TurboNetworkStack outer)
    {
        this.owner = outer;
    }

    @Override
    public final void run()
    {
        EventBus.postOnMainThread(new ConnectionEvent());
    }
}
