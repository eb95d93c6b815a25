/*
 * Runnable whose run does nothing, usable where a task is required.
 */
package unnamed;

public class NoOpRunnable
    implements Runnable
{
    @Override
    public void run()
    {
    }

    public NoOpRunnable()
    {
    }
}
