/*
 * Checks a captured username, password and extra value against the credential store for the host
 * the saver held when this task was built. When the store reports anything but NO_CHANGE, it asks
 * the user with a two-button dialog. A positive answer calls save(false), which repeats the check
 * with prompting off.
 */
package unnamed;

final class CredentialSaveTask implements Runnable {
  final PasswordSaver saver;
  private final String password;
  private final String username;
  private final String host;
  private final String extra;

  CredentialSaveTask(PasswordSaver saver, String username, String password, String extra) {
    this.saver = saver;
    // The host is copied now, so a later change to savedHost does not alter what this task checks.
    this.host = saver.savedHost;
    this.username = username;
    this.password = password;
    this.extra = extra;
  }

  @Override
  public final void run() {
    save(true);
  }

  final void save(boolean prompt) {
    int result = CredentialsStore.instance.checkCredentials(host, username, password, extra, prompt);
    // With prompt false, as on the dialog's positive path, the result is ignored and no dialog is
    // shown.
    if (prompt && result != CredentialResult.NO_CHANGE) {
      // Any result other than NO_CHANGE or UPDATE gets the save wording rather than the update
      // wording.
      boolean update = result == CredentialResult.UPDATE;
      saver.webView.listener.showDialog(new ChoiceDialogFactory(
          R.string.save_password_dialog_title, update
              ? R.string.update_password_dialog_text
              : R.string.save_password_dialog_text,
          R.string.save_password_dialog_positive,
          R.string.save_password_dialog_negative,
          new SaveDialogListener(this)));
    }
  }
}
