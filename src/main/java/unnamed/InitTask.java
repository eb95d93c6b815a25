/*
 * Posted by the stack's constructor when it runs off the main thread, so startOnMainThread runs on
 * the handler instead.
 */
package unnamed;

final class InitTask implements Runnable
{
    final TurboNetworkStack owner;

    InitTask(TurboNetworkStack outer)
    {
        this.owner = outer;
    }

    @Override
    public final void run()
    {
        owner.startOnMainThread();
    }
}
