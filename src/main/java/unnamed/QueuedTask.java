/*
 * FlaggedTaskQueue entry: the task, its required flag bits, and the delay handed to
 * Handler.postDelayed.
 */
package unnamed;

final class QueuedTask
{
    public Runnable task;
    public int requiredFlags;
    public int delay;
    
    private QueuedTask(Runnable task1, int i)
    {
        task = task1;
        requiredFlags = i;
    }
    
    public QueuedTask(Runnable task1, int i, int j)
    {
        this(task1, i);
        delay = j;
    }
}
