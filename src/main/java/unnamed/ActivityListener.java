/*
 * Receives notice when an activity pauses or when an activity is attached.
 */
package unnamed;

import android.app.Activity;

public interface ActivityListener
{
	public void onPause();
	public void onActivityAttached(Activity a);
}
