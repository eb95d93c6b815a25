/*
 * Applies one of three SoftInputMode values to a window's soft input flags and keeps the last
 * applied mode in a static field for getMode.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

/**
 * soft input helper
 */

public final class SoftInputHelper {
  private static int currentMode = SoftInputMode.MODE_RESIZE;

  public static boolean setMode(Window window, int mode) {
    // Pan and the newer mode also ask for a visible keyboard; an unrecognised mode sets no flags
    // but is still recorded.
    if (mode == SoftInputMode.MODE_RESIZE) {
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    else if (mode == SoftInputMode.MODE_PAN) {
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    else if (mode == SoftInputMode.MODE_ADJUST_NEW) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        // Before Honeycomb adjust-nothing is unavailable, so nothing is set or recorded.
        return false;
      }
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
          | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    currentMode = mode;
    return true;
  }

  public static boolean setDefaultMode(Window window) {
    int mode = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? SoftInputMode.MODE_PAN : SoftInputMode.MODE_ADJUST_NEW;
    return setMode(window, mode);
  }

  public static int getMode() {
    return currentMode;
  }

  /**
   * Sets the soft input mode of the window after a short delay.
   * @param window the target window
   * @param mode the mode to set
   */
  public static void setModeDelayed(Window window, int mode) {
    // The Handler binds to the calling thread's looper, so that thread needs one.
    final Handler mainThreadHandler = new Handler();
    mainThreadHandler.postDelayed(new SoftInputApplyTask(window, mode), 200);
  }
}
