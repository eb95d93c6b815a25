/*
 * Carries two int values, set once at construction, as an event object.
 */
package unnamed;

public class SyncRequestFailedEvent
{
    public final int first;
    public final int second;

    public SyncRequestFailedEvent(int first, int second)
    {
        this.first = first;
        this.second = second;
    }
}
