/*
 * Handles the save-password dialog answer: a positive answer repeats the save without prompting.
 * Every answer dispatches a ChoiceEvent that says whether it was positive.
 */
package unnamed;

final class SaveDialogListener implements ChoiceCallback {
  final CredentialSaveTask task;

  SaveDialogListener(CredentialSaveTask task) {
    this.task = task;
  }

  @Override
  public final void onChoice(int result) {
    boolean result2 = false;
    if (result == DialogResult.POSITIVE) {
      result2 = true;
    }
    if (result2) {
      task.save(false);
    }
    EventBus.dispatchEvent(new ChoiceEvent(result2));
  }
}
