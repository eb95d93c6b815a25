/*
 * Receives a choice dialog's result: whether it was confirmed, and the selected entries.
 */
package unnamed;

public interface ChoiceDialogCallback {

  public void onSelected(boolean positive, int[] selected);
}
