/*
 * Reports the message to the cockpit with code 4 when enabled and 5 otherwise, then posts itself
 * on the main thread only when enabled. The byte constructor argument is ignored.
 */
package unnamed;

public class ProxyNotifyTask
    implements Runnable
{
    public final String message;
    public final boolean enabled;

    public ProxyNotifyTask(String message, boolean enabled, byte ignored)
    {
        this(message, enabled);
    }

    private ProxyNotifyTask(String message, boolean enabled)
    {
        this.message = message;
        this.enabled = enabled;
    }

    @Override
    public void run()
    {
        AppServices.getCockpit().report(enabled ? 4 : 5, message);
        if (enabled) {
            EventBus.postOnMainThread(this);
        }
    }
}
