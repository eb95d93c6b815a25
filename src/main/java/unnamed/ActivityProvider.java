/*
 * Gives access to an Activity and to the Tab that controls it.
 */
package unnamed;

import android.app.Activity;

public interface ActivityProvider {
  Activity getActivity();

  Tab getController();
}
