/*
 * Holds runnables until complete is called, then runs the queued ones once, in order; runnables
 * passed in later run immediately.
 */
package unnamed;

import java.util.ArrayList;

public final class RunOnceGate
{
  public CallbackList callbacks = new CallbackList();
  private boolean done = false;

  // Runs the runnable now if complete, otherwise queues it and returns it.
  public final Runnable runOrQueue(Runnable runnable)
  {
    if (done)
    {
      runnable.run();
      // A null return tells the caller the runnable ran and was not queued.
      runnable = null;
    }
    else
    {
      CallbackList callbacks = this.callbacks;
      if (callbacks.pending == null)
        callbacks.pending = new ArrayList();
      callbacks.pending.add(runnable);
    }
    return runnable;
  }

  public final void complete()
  {
    // Repeat calls do nothing, so queued runnables never run twice.
    if (!done)
    {
      done = true;
      callbacks.run();
    }
  }
}
