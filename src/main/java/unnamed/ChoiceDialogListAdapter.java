/*
 * List adapter for a choice dialog's string items, picking the platform's multi-choice or
 * single-choice dialog row layout by the flag.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

final class ChoiceDialogListAdapter extends ArrayAdapter {

  public ChoiceDialogListAdapter(Context context, String[] items, boolean multipleChoice) {
    super(context, multipleChoice
            ? android.R.layout.select_dialog_multichoice
            : android.R.layout.select_dialog_singlechoice,
            items);
  }
}
