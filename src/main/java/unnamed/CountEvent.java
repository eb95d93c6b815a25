/*
 * Event carrying a count; the byte constructor argument is ignored.
 */
package unnamed;

public class CountEvent
{
    public final int count;

    CountEvent(int i, byte ignored)
    {
        this(i);
    }

    private CountEvent(int i)
    {
        count = i;
    }
}
