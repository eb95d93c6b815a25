/*
 * Runs each queued Runnable in list order, then drops the list so a second run does nothing.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class CallbackList
  implements Runnable
{
  public List pending;

  @Override
  public final void run()
  {
    if (pending != null)
    {
      for (Iterator iterator = pending.iterator(); iterator.hasNext(); ((Runnable)iterator.next()).run());
      pending = null;
    }
  }
}
