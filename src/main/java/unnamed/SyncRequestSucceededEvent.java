/*
 * Carries one int value, set once at construction, as an event object.
 */
package unnamed;

public class SyncRequestSucceededEvent
{
    public final int value;

    public SyncRequestSucceededEvent(int v)
    {
        value = v;
    }
}
