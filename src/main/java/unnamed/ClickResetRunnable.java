/*
 * Runs on the view's thread after a reported file-input click: re-arms the hook's click flag and,
 * if hooking is still enabled, shows the upload prompt.
 */
package unnamed;

final class ClickResetRunnable implements Runnable {

  final UploadHookInterface hook;

  ClickResetRunnable(UploadHookInterface hook) {
    this.hook = hook;
  }

  @Override
  public final void run() {
    hook.clicked = false;
    if (FileUploadHook.sUploadHookEnabled) {
      FileUploadHook.showUploadDialog(hook.owner);
    }
  }
}
