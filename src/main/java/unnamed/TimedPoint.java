/*
 * Holds a touch position truncated to whole pixels together with the time it was recorded.
 */
package unnamed;

final class TimedPoint
{

    public TimedPoint(float px, float py, long timestamp)
    {
        x = (int)px;
        y = (int)py;
        time = timestamp;
    }

    public final int x;
    public final int y;
    public final long time;
}
