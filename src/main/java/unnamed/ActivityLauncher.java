/*
 * Starts activities for a result on behalf of one Activity. Each launch gets a request code, and
 * its callback and an error slot are stored under that code. The activity is held through a
 * WeakReference, so the launcher does not keep it alive. restoreState refills the error slots from
 * a saved bundle.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.lang.ref.WeakReference;

public final class ActivityLauncher {
  /**
   * Shared by all launchers and kept within 0..99, so codes run 2000..2099 and then repeat; e.g.
   * counter 99 gives 2099 and wraps to 0.
   */
  private static int requestCounter = 0;
  public final SparseIntArray callbackErrors = new SparseIntArray();
  public final Context appContext;
  public final SparseArray callbacks;
  private final WeakReference activityRef;

  public ActivityLauncher(Activity activity) {
    this.appContext = activity.getApplicationContext();
    this.callbacks = new SparseArray();
    this.activityRef = new WeakReference(activity);
  }

  public final boolean startActivityForCallback(Intent intent, ActivityResultCallback callback) {
    return startActivityInternal(intent, callback) >= 0;
  }

  /**
   * Returns the code used, or -1 if the activity is gone or nothing handles the intent; the
   * callback and the -2 error slot are stored only after the launch call returns normally.
   */
  private int startActivityInternal(Intent intent, ActivityResultCallback callback) {
    Activity activity = (Activity) this.activityRef.get();
    if (activity == null) {
      return -1;
    }
    int nextRequestCode = nextRequestCode();
    try {
      activity.startActivityForResult(intent, nextRequestCode);
      this.callbacks.put(nextRequestCode, callback);
      this.callbackErrors.put(nextRequestCode, -2);
      return nextRequestCode;
    } catch (ActivityNotFoundException e) {
      return -1;
    }
  }

  public final void restoreState(Bundle bundle) {
    if (bundle != null) {
      // Values come in pairs of code and value, e.g. {2003, -2} maps code 2003 to -2; an absent or
      // empty array keeps the current entries.
      short[] shortArray = bundle.getShortArray("intent_launcher_callback_errors");
      if (shortArray != null && shortArray.length > 0) {
        this.callbackErrors.clear();
        int i = 0;
        while (i < shortArray.length) {
          this.callbackErrors.put(shortArray[i], shortArray[i + 1]);
          i += 2;
        }
      }
    }
  }

  public static int nextRequestCode() {
    MainThread.init();
    int requestCode = requestCounter + 2000;
    requestCounter = (requestCounter + 1) % 100;
    return requestCode;
  }
}
