/*
 * Deferred call that applies a stored soft input mode to a window through SoftInputHelper.setMode.
 */
package unnamed;

import android.view.Window;

final class SoftInputApplyTask implements Runnable {
  final Window window;
  final int mode;

  SoftInputApplyTask(Window window, int mode) {
    this.window = window;
    this.mode = mode;
  }

  @Override
  public void run() {
    SoftInputHelper.setMode(window, mode);
  }
}
