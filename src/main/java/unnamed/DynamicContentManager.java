/*
 * Owns the channel states map and the logger, and on construction registers the route handler and
 * the event handler that share them.
 */
package unnamed;

import android.util.SparseArray;

public final class DynamicContentManager
{

    final InfoLogger logger = new InfoLogger("DynamicContentLogger");
    final SparseArray states = new SparseArray();

    public DynamicContentManager()
    {
        AppServices.getCockpit().register(new ContentChannelHandler(this, (byte)0));
        EventBus.register(new DynamicContentEventHandler(this, (byte)0));
    }
}
