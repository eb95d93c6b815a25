/*
 * Per-component bookkeeping for a side-channel connection: the component name, its binding and
 * bound flag, a reference count and a pending queue.
 */
package unnamed;

import android.content.ComponentName;
import android.support.v4.app.INotificationSideChannel;

import java.util.LinkedList;

final class ComponentRecord
{
	public INotificationSideChannel binding;
	public boolean bound;
	public final ComponentName componentName;
	public LinkedList pending;
	public int refCount;
	
	public ComponentRecord(ComponentName componentname)
	{
		bound = false;
		pending = new LinkedList();
		refCount = 0;
		componentName = componentname;
	}
}
