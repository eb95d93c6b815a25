/*
 * Receives the result code and data of an activity started through ActivityLauncher.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultCallback {
  void onActivityResult(ActivityLauncher activityLauncher, int i, Intent intent);
}
